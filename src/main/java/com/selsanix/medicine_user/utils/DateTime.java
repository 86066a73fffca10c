/*
 * Static date helpers built on SimpleDateFormat with Locale.CHINA. They format the current time or
 * a given Date into fixed patterns, parse "yyyy-MM-dd HH:mm:ss" text back into a Date, and map
 * weekday numbers to Chinese names. Each method builds its own formatter, so no formatter object
 * is shared between calls. The single-field methods such as yyyy() and MM() each read the clock
 * separately. Several of them called in a row can therefore mix values across a minute or day
 * boundary.
 */
package com.selsanix.medicine_user.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTime {
	// 声明字符串数组
	public static String[] WeekDay = { "周日", "周一", "周二", "周三", "周四", "周五",
			"周六" };
	// 获取本周的总天数
	public static final int WEEKDAYS = 7;

	/**
	 * 获取指定日期是星期几<br>
	 * 
	 * @param dt
	 * @return 指定日期是星期几
	 */
	public static String DateToWeek(Date dt) {
		Calendar cal = Calendar.getInstance();
		// A null date leaves the calendar at the current moment, so DateToWeek(null) returns
		// today's weekday.
		cal.setTime(dt != null ? dt : cal.getTime());
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes WeekDay, and 1 maps to
		// its first entry.
		int intWeek = cal.get(Calendar.DAY_OF_WEEK);
		if (intWeek < 1 || intWeek > WEEKDAYS) {
			return null;
		}
		return WeekDay[intWeek - 1];
	}

	/**
	 * Same value as System.currentTimeMillis(): milliseconds since the epoch.
	 */
	public static long now() {
		Date d = new Date();
		return d.getTime();
	}

	public static String yyyy() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.CHINA);
		String date = sdf.format(new Date(System.currentTimeMillis()));
		return date;
	}

	public static String yy() {
		SimpleDateFormat sdf = new SimpleDateFormat("yy", Locale.CHINA);
		String date = sdf.format(new Date(System.currentTimeMillis()));
		return date;
	}

	public static String MM() {
		SimpleDateFormat sdf = new SimpleDateFormat("MM", Locale.CHINA);
		String date = sdf.format(new Date(System.currentTimeMillis()));
		return date;
	}

	public static String dd() {
		SimpleDateFormat sdf = new SimpleDateFormat("dd", Locale.CHINA);
		String date = sdf.format(new Date(System.currentTimeMillis()));
		return date;
	}

	public static String HH() {
		SimpleDateFormat sdf = new SimpleDateFormat("HH", Locale.CHINA);
		String date = sdf.format(new Date(System.currentTimeMillis()));
		return date;
	}

	public static String mm() {
		SimpleDateFormat sdf = new SimpleDateFormat("mm", Locale.CHINA);
		String date = sdf.format(new Date(System.currentTimeMillis()));
		return date;
	}

	public static String ss() {
		SimpleDateFormat sdf = new SimpleDateFormat("ss", Locale.CHINA);
		String date = sdf.format(new Date(System.currentTimeMillis()));
		return date;
	}

	public static String yyyy_MM_dd() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		// Passing the long value works because DateFormat.format(Object) treats a Number as epoch
		// milliseconds.
		String date = sdf.format(System.currentTimeMillis());
		return date;
	}

	public static String yyyy_MM_dd_HH_mm_ss() {
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		String date = sdf.format(System.currentTimeMillis());
		return date;
	}

	public static Date dateFrom_yyyy_MM_dd_HH_mm_ss(String yyyy_MM_dd_HH_mm_ss)
			throws Exception {
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		// The formatter is lenient by default, so an out-of-range field such as month 13 rolls
		// into the next year. Text that does not match the pattern throws ParseException.
		Date date = sdf.parse(yyyy_MM_dd_HH_mm_ss);
		return date;
	}

	public static String dateFrom_yyyy_MM_dd_HH_mm_ss(Date yyyy_MM_dd_HH_mm_ss)
			throws Exception {
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		String date = sdf.format(yyyy_MM_dd_HH_mm_ss);
		return date;
	}

	public static String yyyy_MM_dd(Date yyyy_MM_dd) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		String date = sdf.format(yyyy_MM_dd);
		return date;
	}

	public static String HH_mm_ss(java.util.Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
		String d = sdf.format(date);
		return d;
	}

	public static String yyyy_MM_dd(long yyyy_MM_dd) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		String date = sdf.format(yyyy_MM_dd);
		return date;
	}

	/**
	 * Expects Calendar DAY_OF_WEEK numbers: 1 gives Sunday's character. Any value outside 1–7
	 * returns the empty string.
	 */
	public static String getWeek(int wk) {
		String week = "";
		if (wk == 1)
			week = "日";
		else if (wk == 2)
			week = "一";
		else if (wk == 3)
			week = "二";
		else if (wk == 4)
			week = "三";
		else if (wk == 5)
			week = "四";
		else if (wk == 6)
			week = "五";
		else if (wk == 7)
			week = "六";
		return week;
	}

	public static String lastXDay_yyyy_MM_dd(String yyyy_MM_dd, final int xday)
			throws Exception {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		java.util.Date d = sdf.parse(yyyy_MM_dd);
		Calendar cal = Calendar.getInstance();
		cal.setTime(d);
		// Calendar.add carries across month and year, so "2015-01-01" with xday 1 gives
		// "2014-12-31". A negative xday moves forward.
		cal.add(Calendar.DAY_OF_YEAR, -xday);
		java.util.Date date = cal.getTime();
		String lastYearDay = DateTime.yyyy_MM_dd(date);
		return lastYearDay;
	}

	// yyyy_MM_DD_HH_MM_SS是"yyyy-MM-dd HH:mm:ss"格式的字符串,得到Y M D H M S的数组
	public static int[] yyyy_MM_dd_HH_MM_SS_2_ymdhmsGroup(
			final String yyyy_MM_DD_HH_MM_SS) {
		// Fields are cut at fixed offsets, so the input must be exactly zero-padded, for example
		// "2015-03-07 08:05:09" becomes {2015, 3, 7, 8, 5, 9}. Shorter text throws
		// StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
		int y = Integer.parseInt(yyyy_MM_DD_HH_MM_SS.substring(0, 4));
		int m = Integer.parseInt(yyyy_MM_DD_HH_MM_SS.substring(5, 7));
		int d = Integer.parseInt(yyyy_MM_DD_HH_MM_SS.substring(8, 10));
		int h = Integer.parseInt(yyyy_MM_DD_HH_MM_SS.substring(11, 13));
		int mm = Integer.parseInt(yyyy_MM_DD_HH_MM_SS.substring(14, 16));
		int s = Integer.parseInt(yyyy_MM_DD_HH_MM_SS.substring(17, 19));
		return new int[] { y, m, d, h, mm, s };
	}

	// Y,M,D,H,M,S的数组,得到yyyy-MM-dd HH:mm:ss格式的字符串

	public static String dateGroupTo_yyyy_MM_dd_HH_mm_ss(final int[] yymdhms) {
		// Years from 2000 on are used as given. Smaller values are added to the current century base
		// (current year / 100 * 100), so with a base of 2000, 15 becomes 2015. Fields below 10 get
		// a leading zero.
		return yymdhms[0] >= 2000 ? yymdhms[0]
				+ "-"
				+ (yymdhms[1] < 10 ? "0" + yymdhms[1] : yymdhms[1])
				+ "-"
				+ (yymdhms[2] < 10 ? "0" + yymdhms[2] : yymdhms[2])
				+ " "
				+ (yymdhms[3] < 10 ? "0" + yymdhms[3] : yymdhms[3])
				+ ":"
				+ (yymdhms[4] < 10 ? "0" + yymdhms[4] : yymdhms[4])
				+ ":"
				+ (yymdhms[5] < 10 ? "0" + yymdhms[5] : yymdhms[5])
				: (Integer.parseInt(DateTime.yyyy()) / 100 * 100 + yymdhms[0])
						+ "-"
						+ (yymdhms[1] < 10 ? "0" + yymdhms[1] : yymdhms[1])
						+ "-"
						+ (yymdhms[2] < 10 ? "0" + yymdhms[2] : yymdhms[2])
						+ " "
						+ (yymdhms[3] < 10 ? "0" + yymdhms[3] : yymdhms[3])
						+ ":"
						+ (yymdhms[4] < 10 ? "0" + yymdhms[4] : yymdhms[4])
						+ ":"
						+ (yymdhms[5] < 10 ? "0" + yymdhms[5] : yymdhms[5]);
	}

	public static String dateGroupTo_yyyy_MM_dd_HH_mm_ss(
			final Integer[] yymdhms) {
		// Gives the same output as the int[] overload, but each element is auto-unboxed, so a null
		// entry throws NullPointerException.
		return yymdhms[0] >= 2000 ? yymdhms[0]
				+ "-"
				+ (yymdhms[1] < 10 ? "0" + yymdhms[1] : yymdhms[1])
				+ "-"
				+ (yymdhms[2] < 10 ? "0" + yymdhms[2] : yymdhms[2])
				+ " "
				+ (yymdhms[3] < 10 ? "0" + yymdhms[3] : yymdhms[3])
				+ ":"
				+ (yymdhms[4] < 10 ? "0" + yymdhms[4] : yymdhms[4])
				+ ":"
				+ (yymdhms[5] < 10 ? "0" + yymdhms[5] : yymdhms[5])
				: (Integer.parseInt(DateTime.yyyy()) / 100 * 100 + yymdhms[0])
						+ "-"
						+ (yymdhms[1] < 10 ? "0" + yymdhms[1] : yymdhms[1])
						+ "-"
						+ (yymdhms[2] < 10 ? "0" + yymdhms[2] : yymdhms[2])
						+ " "
						+ (yymdhms[3] < 10 ? "0" + yymdhms[3] : yymdhms[3])
						+ ":"
						+ (yymdhms[4] < 10 ? "0" + yymdhms[4] : yymdhms[4])
						+ ":"
						+ (yymdhms[5] < 10 ? "0" + yymdhms[5] : yymdhms[5]);
	}
}
