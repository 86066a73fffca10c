/*
 * Bean for the user profile in a PersonalJson response. Every field, including userid and
 * integral, is kept as a String exactly as received.
 */
package com.selsanix.medicine_user.json.data;

/**
 * 个人资料
 */
public class PersonalData {
	/**
	 * userid is text here, while the list beans use int ids.
	 */
	private String userid;
	private String userName;
	private String face;
	private String identitycard;
	private String integral;
	/**
	 * chronic, irritability and hereditary are plain strings, with no parsing or validation here.
	 */
	private String chronic;
	private String irritability;
	private String hereditary;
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
	public String getFace() {
		return face;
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
	public String getIntegral() {
		return integral;
	}
	public void setIntegral(String integral) {
		this.integral = integral;
	}
	public String getChronic() {
		return chronic;
	}
	public void setChronic(String chronic) {
		this.chronic = chronic;
	}
	public String getIrritability() {
		return irritability;
	}
	public void setIrritability(String irritability) {
		this.irritability = irritability;
	}
	public String getHereditary() {
		return hereditary;
	}
	public void setHereditary(String hereditary) {
		this.hereditary = hereditary;
	}
}
