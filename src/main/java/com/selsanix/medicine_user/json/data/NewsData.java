/*
 * Bean for one news list entry with id, title, description, picture address and time, filled by
 * property name from a NewsJson response.
 */
package com.selsanix.medicine_user.json.data;

/**
 * 资讯
 */
public class NewsData {
	private int id;
	private String title;
	private String description;
	private String picurl;
	/**
	 * time stays as the response's text, so sorting or formatting it is up to the caller.
	 */
	private String time;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getPicurl() {
		return picurl;
	}
	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
}
