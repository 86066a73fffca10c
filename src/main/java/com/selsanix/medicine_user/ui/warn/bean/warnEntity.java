package com.selsanix.medicine_user.ui.warn.bean;

import java.util.Date;

/**
 * 用药提醒
 */
public class warnEntity {
	private int id;
	private String note;
	private String yyyy;
	private String MM;
	private String dd;
	private String HH;
	private String mm;
	private String repeat;
	private String timeSeptum;
	private String userId;
	private Date myTime;
	/** 0 为打开，1 为关闭 */
	private int onOff;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getYyyy() {
		return yyyy;
	}
	public void setYyyy(String yyyy) {
		this.yyyy = yyyy;
	}
	public String getMM() {
		return MM;
	}
	public void setMM(String MM) {
		this.MM = MM;
	}
	public String getDd() {
		return dd;
	}
	public void setDd(String dd) {
		this.dd = dd;
	}
	public String getHH() {
		return HH;
	}
	public void setHH(String HH) {
		this.HH = HH;
	}
	public String getMm() {
		return mm;
	}
	public void setMm(String mm) {
		this.mm = mm;
	}
	public String getRepeat() {
		return repeat;
	}
	public void setRepeat(String repeat) {
		this.repeat = repeat;
	}
	public String getTimeSeptum() {
		return timeSeptum;
	}
	public void setTimeSeptum(String timeSeptum) {
		this.timeSeptum = timeSeptum;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public Date getMyTime() {
		return myTime;
	}
	public void setMyTime(Date myTime) {
		this.myTime = myTime;
	}
	public void setOnOff(int onOff) {
		this.onOff = onOff;
	}
	public int isOnOff() {
		return onOff;
	}
	public int getIsOnOff() {
		return onOff;
	}
}
