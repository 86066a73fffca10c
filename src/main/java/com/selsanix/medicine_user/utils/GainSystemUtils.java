/*
 * Reads the device ID from TelephonyManager through the application-wide
 * medicineApplication.AppContext and keeps the result in a static field. The context given to the
 * constructor is stored but not used by getImCode.
 */
package com.selsanix.medicine_user.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.selsanix.medicine_user.medicineApplication;

public class GainSystemUtils {

	public static Context context;
	private static TelephonyManager telephonyManager;
	// 返回唯一的用户ID，就是设备的IMEI号
	private static String IMEI;

	public GainSystemUtils(Context context) {
		GainSystemUtils.context = context;
	}

	// 获取IM中code
	public static String getImCode() {
		telephonyManager = (TelephonyManager) medicineApplication.AppContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		IMEI = telephonyManager.getDeviceId();
		return IMEI;

	}
}
