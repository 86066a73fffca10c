/*
 * Plain mutable bean for one user's details: string ids and names, a face value, an identity card
 * string and two point counts, with a getter and setter per field and no checks.
 */
package com.selsanix.medicine_user.json.data;

/**
 * 用户详细信息
 */
public class UserData {
	private String userid;
	private String userName;
	private String userLogName;
	private String face;
	/**
	 * integral is an int while drugsintegral is kept as a String, so callers moving a value
	 * between them must parse or format it themselves.
	 */
	private int integral;
	private String identitycard;
	private String drugsintegral;
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserLogName() {
		return userLogName;
	}
	public void setUserLogName(String userLogName) {
		this.userLogName = userLogName;
	}
	public String getFace() {
		return face;
	}
	public int getIntegral() {
		return integral;
	}
	public void setIntegral(int integral) {
		this.integral = integral;
	}
	public void setFace(String face) {
		this.face = face;
	}
	public String getIdentitycard() {
		return identitycard;
	}
	public void setIdentitycard(String identitycard) {
		this.identitycard = identitycard;
	}
	public String getDrugsintegral() {
		return drugsintegral;
	}
	public void setDrugsintegral(String drugsintegral) {
		this.drugsintegral = drugsintegral;
	}
	
	
	
}
