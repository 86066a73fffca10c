/*
 * Plain holder for a single public name/value string pair, with no accessors.
 */
package com.selsanix.medicine_user.web.bean;

/**
 * 一个文本参数
 */
public class OneParamEntity {
	public String paramName;
	public String paramValue;
}
