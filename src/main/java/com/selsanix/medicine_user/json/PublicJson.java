/*
 * Base response bean holding a result code and a message. The login screens parse replies into it
 * and treat result 0 as success; subclasses add a data field.
 */
package com.selsanix.medicine_user.json;

/**
 * 公共返回结果：result 0 为成功，message 为提示信息
 */
public class PublicJson {
	private int result;
	private String message;
	public int getResult() {
		return result;
	}
	public void setResult(int result) {
		this.result = result;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
}
