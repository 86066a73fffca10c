/*
 * Plain holder for two public name/value string pairs, accessed directly as fields.
 */
package com.selsanix.medicine_user.web.bean;

/**
 * 两个文本参数
 */
public class TwoParamEntity {
	public String firstParamName;
	public String firstParamValue;
	public String secondParamName;
	public String secondParamValue;
}
