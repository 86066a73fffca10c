/*
 * Callback pair that a wheel view invokes when its scrolling begins and when it stops.
 */
package com.selsanix.medicine_user.custom.utils;

import com.selsanix.medicine_user.custom.WheelView;

public interface OnWheelScrollListener {

	/**
	 * 滚轮开始滑动时调用
	 */
	public void onScrollingStarted(WheelView wheel);

	/**
	 * 滚轮停止时调用
	 */
	public void onScrollingFinished(WheelView wheel);
}
