/*
 * Clears the signed-in account in the "SH" preferences. Writing null removes the name and image
 * URL keys, and the user ID becomes an empty string. commit writes synchronously, through the
 * application context rather than ctx.
 */
package com.selsanix.medicine_user.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.selsanix.medicine_user.medicineApplication;

/**
 * 退出账户
 */
public class QuitUserUtils {
	static Context ctx;

	public QuitUserUtils(Context ctx) {
		QuitUserUtils.ctx = ctx;
	}

	/*** 清除账户内容 */
	public static void quitContent() {
		SharedPreferences pref = medicineApplication.AppContext
				.getSharedPreferences("SH",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = pref.edit();
		prefEditor.putString("uName", null);
		prefEditor.putString("uImgUrl", null);
		prefEditor.putString("uId", "");
		prefEditor.commit();
	}
}
