/*
 * Response wrapper that adds one UserData login user to the shared result code and message.
 */
package com.selsanix.medicine_user.json;

import com.selsanix.medicine_user.json.data.UserData;

/**
 * 登录返回的用户信息
 */
public class UserJson extends PublicJson {
	private UserData data;
	public UserData getData() {
		return data;
	}
	public void setData(UserData data) {
		this.data = data;
	}
}
