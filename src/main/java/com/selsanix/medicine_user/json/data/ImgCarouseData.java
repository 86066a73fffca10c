/*
 * Bean for one carousel slide: an id, a title and a picurl image address as text, filled by name
 * from an ImgCarouselJson response.
 */
package com.selsanix.medicine_user.json.data;

/**
 * 轮播图
 */
public class ImgCarouseData {
	private int id;
	private String title;
	private String picurl;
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
	public String getPicurl() {
		return picurl;
	}
	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}
}
