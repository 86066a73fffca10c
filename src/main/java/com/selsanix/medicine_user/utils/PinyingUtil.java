package com.selsanix.medicine_user.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音首字母工具类
 */
public class PinyingUtil {

	/**
	 * 取每个字的拼音首字母(大写)，非汉字原样保留
	 */
	public static String[] getHeadByString(String str) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		char[] chars = str.toCharArray();
		String[] heads = new String[chars.length];
		for (int i = 0; i < chars.length; i++) {
			String[] pinyin = null;
			try {
				pinyin = PinyinHelper.toHanyuPinyinStringArray(chars[i], format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			// 不是汉字时返回null
			if (pinyin != null && pinyin.length > 0) {
				heads[i] = pinyin[0].substring(0, 1);
			} else {
				heads[i] = String.valueOf(chars[i]);
			}
		}
		return heads;
	}

	/** 把字符串数组连成一个字符串 */
	public static String stringArrayToString(String[] array) {
		StringBuilder sb = new StringBuilder();
		for (String s : array) {
			sb.append(s);
		}
		return sb.toString();
	}
}
