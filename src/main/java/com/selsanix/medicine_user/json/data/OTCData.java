/*
 * Bean for one pharmacy from an OTCJson response: an id, a numeric state, and a name, address and
 * phone as text.
 */
package com.selsanix.medicine_user.json.data;

/**
 * 药店
 */
public class OTCData {
	private int id;
	/**
	 * state is a plain int code; no values are interpreted in this class.
	 */
	private int state;
	private String pharmacyname;
	private String pharmacyaddress;
	/**
	 * The phone is kept as text, so leading zeros and separators survive.
	 */
	private String pharmacyphone;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public String getPharmacyname() {
		return pharmacyname;
	}
	public void setPharmacyname(String pharmacyname) {
		this.pharmacyname = pharmacyname;
	}
	public String getPharmacyaddress() {
		return pharmacyaddress;
	}
	public void setPharmacyaddress(String pharmacyaddress) {
		this.pharmacyaddress = pharmacyaddress;
	}
	public String getPharmacyphone() {
		return pharmacyphone;
	}
	public void setPharmacyphone(String pharmacyphone) {
		this.pharmacyphone = pharmacyphone;
	}
}
