/*
 * Plain holder for a screen's width (x) and height (y) in pixels, filled by
 * MethodsCompat.getScreen.
 */
package com.selsanix.medicine_user.utils.bean;

/**
 * 屏幕长宽封装类
 */
public class Screen {
	public int x;
	public int y;
}
