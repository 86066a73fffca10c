/*
 * Writes one string or int value into the private preferences file "SH". Each call opens the file
 * and commits synchronously, so the caller waits until the value is stored.
 */
package com.selsanix.medicine_user.clock;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存设置到"SH"偏好
 */
public class SharedPreferencesUtils {

	public static void saveString(Context context, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences("SH", Context.MODE_PRIVATE);
		sp.edit().putString(key, value).commit();
	}

	public static void saveInt(Context context, String key, int value) {
		SharedPreferences sp = context.getSharedPreferences("SH", Context.MODE_PRIVATE);
		sp.edit().putInt(key, value).commit();
	}
}
