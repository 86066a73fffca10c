/*
 * Plain holder for three public name/value string pairs, read and written directly as fields.
 */
package com.selsanix.medicine_user.web.bean;

/**
 * 三个文本参数
 */
public class ThreeParamEntity {
	public String firstParamName;
	public String firstParamValue;
	public String secondParamName;
	public String secondParamValue;
	public String thirdParamName;
	public String thirdParamValue;
}
