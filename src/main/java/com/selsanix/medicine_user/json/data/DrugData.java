/*
 * Plain mutable bean for one drug's details: an int id and four strings for name, description,
 * picture URL and standard, each with a getter that returns what its setter last stored.
 */
package com.selsanix.medicine_user.json.data;

/**
 * 药品详情
 */
public class DrugData {
/**
 * Stays 0, and the strings stay null, until a setter runs; nothing here checks values.
 */
private int id;
private String pharmacyname;
private String pharmacydescription;
private String pharmacypicurl;
private String pharmacystandard;
public int getId() {
	return id;
}
public void setId(int id) {
	this.id = id;
}
public String getPharmacyname() {
	return pharmacyname;
}
public void setPharmacyname(String pharmacyname) {
	this.pharmacyname = pharmacyname;
}
public String getPharmacydescription() {
	return pharmacydescription;
}
public void setPharmacydescription(String pharmacydescription) {
	this.pharmacydescription = pharmacydescription;
}
public String getPharmacypicurl() {
	return pharmacypicurl;
}
public void setPharmacypicurl(String pharmacypicurl) {
	this.pharmacypicurl = pharmacypicurl;
}
public String getPharmacystandard() {
	return pharmacystandard;
}
public void setPharmacystandard(String pharmacystandard) {
	this.pharmacystandard = pharmacystandard;
}

}
