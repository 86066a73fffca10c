/*
 * Thin wrappers around android.util.Log that print only while DEBUG is true. DEBUG is private and
 * never changed here, so every call logs.
 */
package com.selsanix.medicine_user.utils;

import android.util.Log;

public class LogUtils {

	private static boolean DEBUG = true;

	public static void Log_i(String TAG, String info) {
		if (DEBUG) {
			Log.i(TAG, info);
		}
	}

	public static void log_d(String TAG, String info) {
		if (DEBUG) {
			Log.d(TAG, info);
		}
	}

	public static void log_w(String TAG, String info) {
		if (DEBUG) {
			Log.w(TAG, info);
		}
	}

	public static void log_e(String TAG, String info) {
		if (DEBUG) {
			Log.e(TAG, info);
		}
	}

}
