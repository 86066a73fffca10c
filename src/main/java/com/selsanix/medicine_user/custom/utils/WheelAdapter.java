package com.selsanix.medicine_user.custom.utils;

/**
 * 滚轮的实体类
 */
public interface WheelAdapter {
	/**
	 * 滚轮中的元素
	 * 
	 * @return the items count
	 */
	public int getItemsCount();

	/**
	 * 将元素转为字符串显示
	 * 
	 * @param index
	 *            the item index
	 * @return the item or null
	 */
	public String getItem(int index);

	/**
	 * 获得最大长度的值
	 * 
	 * @return the maximum length
	 */
	public int getMaximumLength();
}
