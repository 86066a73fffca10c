/*
 * Bean for one purchase record, listed by BuyLogJson. It is Serializable, so a whole record can be
 * put into an Intent extra or a Bundle.
 */
package com.selsanix.medicine_user.json.data;

import java.io.Serializable;

/**
 * 购买记录
 */
public class BuyLogData implements Serializable {
	/**
	 * When a response is bound to this bean by property name, each key must match a field's
	 * accessor, so renaming a field or its getter and setter loses that value.
	 */
	private int id;
	private int drugstoreid;
	private String drugstorename;
	/**
	 * time stays as the response's text; no date parsing happens here, and amount is likewise kept
	 * as text while sum is an int.
	 */
	private String time;
	private String amount;
	private int sum;
	private String company;
	private String pharmacyname;
	private String pharmacypicurl;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getDrugstoreid() {
		return drugstoreid;
	}
	public void setDrugstoreid(int drugstoreid) {
		this.drugstoreid = drugstoreid;
	}
	public String getDrugstorename() {
		return drugstorename;
	}
	public void setDrugstorename(String drugstorename) {
		this.drugstorename = drugstorename;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public int getSum() {
		return sum;
	}
	public void setSum(int sum) {
		this.sum = sum;
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public String getPharmacyname() {
		return pharmacyname;
	}
	public void setPharmacyname(String pharmacyname) {
		this.pharmacyname = pharmacyname;
	}
	public String getPharmacypicurl() {
		return pharmacypicurl;
	}
	public void setPharmacypicurl(String pharmacypicurl) {
		this.pharmacypicurl = pharmacypicurl;
	}
}
