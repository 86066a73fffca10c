/*
 * Shows the given text as a short Toast in the given context.
 */
package com.selsanix.medicine_user.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 用来统一处理Toast类
 */
public class ToastUtils {
	/**
	 * 显示Toast提示
	 * @param ctx
	 * @param msg
	 */
	public static void showToast(Context ctx, String msg){
		boolean isShow = true;
		if(isShow){
			Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
