package com.selsanix.medicine_user.custom.utils;

import com.selsanix.medicine_user.custom.WheelView;

/**
 * 滚轮改变的观察者
 */
public interface OnWheelChangedListener {

	/**
	 * 滚轮改变的方法
	 * 
	 * @param wheel
	 * @param oldValue
	 * @param newValue
	 */
	public void onChanged(WheelView wheel, int oldValue, int newValue);
}
