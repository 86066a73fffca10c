/*
 * Holds one pharmacy row: a private id plus the public title, address and sel flag, and every one
 * of the four has a getter and setter.
 */
package com.selsanix.medicine_user.ui.vip.bean;

public class VIPOTCBean {
	private int id;
	public String vipTitle;
	public String vipAddress;

	// 通过这个判断控件的状态
	public boolean sel;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getVipTitle() {
		return vipTitle;
	}

	public void setVipTitle(String vipTitle) {
		this.vipTitle = vipTitle;
	}

	public String getVipAddress() {
		return vipAddress;
	}

	public void setVipAddress(String vipAddress) {
		this.vipAddress = vipAddress;
	}

	public boolean isSel() {
		return sel;
	}

	public void setSel(boolean sel) {
		this.sel = sel;
	}
}
