/*
 * Plain holder for four public name/value string pairs, read and written directly as fields with
 * no accessors or checks.
 */
package com.selsanix.medicine_user.web.bean;

/**
 * 四个文本参数
 */
public class FourParamEntity {
	public String firstParamName;
	public String firstParamValue;
	public String secondParamName;
	public String secondParamValue;
	public String thirdParamName;
	public String thirdParamValue;
	public String fourthParamName;
	public String fourthParamValue;
}
