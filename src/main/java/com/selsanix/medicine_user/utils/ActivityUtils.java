package com.selsanix.medicine_user.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 界面跳转工具类
 */
public class ActivityUtils {

	/** 跳转到另一个界面 */
	public static void startActivity(Activity activity, Class<?> cls) {
		activity.startActivity(new Intent(activity, cls));
	}

	/** 跳转到另一个界面并关闭当前界面 */
	public static void startActivityAndFinish(Activity activity, Class<?> cls) {
		activity.startActivity(new Intent(activity, cls));
		activity.finish();
	}

	/** 跳转并把Bundle作为extras传递 */
	public static void startActivityWithBean(Activity activity, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(activity, cls);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	/** 跳转并传递一个整数("intentInteger") */
	public static void startActivityWithInteger(Activity activity, Class<?> cls, int value) {
		Intent intent = new Intent(activity, cls);
		intent.putExtra(SystemContent.INTENT_INTEGER, value);
		activity.startActivity(intent);
	}
}
