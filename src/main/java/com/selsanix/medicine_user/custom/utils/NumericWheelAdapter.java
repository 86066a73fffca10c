/*
 * Supplies the integers minValue through maxValue to a wheel. Each is formatted with the optional
 * pattern, and the widest text length is reported for sizing.
 */
package com.selsanix.medicine_user.custom.utils;

/**
 * 数字滚轮的适配器：min 到 max 的整数
 */
public class NumericWheelAdapter implements WheelAdapter {
	private int minValue;
	private int maxValue;
	// 显示格式，如 "%02d"；为空时直接显示数字
	private String format;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this(minValue, maxValue, null);
	}

	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public int getItemsCount() {
		// Inclusive count: 1..12 gives 12 items, and 0..59 gives 60.
		return maxValue - minValue + 1;
	}

	@Override
	public String getItem(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		int value = minValue + index;
		return format != null ? String.format(format, value) : Integer.toString(value);
	}

	@Override
	public int getMaximumLength() {
		int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
		int len = Integer.toString(max).length();
		// Adds one character for the minus sign: the range -5..12 gives max 12, length 2, then 3.
		if (minValue < 0) {
			len++;
		}
		return len;
	}
}
