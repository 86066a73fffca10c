/*
 * Response wrapper that adds one PersonalData profile to the shared result code and message.
 */
package com.selsanix.medicine_user.json;

import com.selsanix.medicine_user.json.data.PersonalData;

/**
 * 个人资料返回结果
 */
public class PersonalJson extends PublicJson {
	private PersonalData data;
	public PersonalData getData() {
		return data;
	}
	public void setData(PersonalData data) {
		this.data = data;
	}
}
