/*
 * Turns raw text returned by network calls into a verdict by substring matching.
 * HanlderResponseData maps known error markers to a Chinese message for the user, or to a success
 * message. HanlderResponseDataNotToast reduces a similar check to a boolean. checkNetType asks
 * ConnectivityManager whether Wi-Fi or mobile data is connected. Only the boolean check is an
 * instance method, reached through the lazily created singleton.
 */
package com.selsanix.medicine_user.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.apache.commons.lang3.StringUtils;

/**
 * 格式化获取的数据
 * 
 */
public class JudgeNetUtils {

	private static JudgeNetUtils instance;

	private JudgeNetUtils() {

	}

	/*** 获取单例 */
	public static JudgeNetUtils getInstance() {
		// Not synchronized; two threads calling at once may each create an instance, which is
		// harmless since the class holds no instance state.
		if (instance == null) {
			instance = new JudgeNetUtils();
		}
		return instance;
	}

	/**
	 * 处理返回的数据,根据返回的数据 如果服务器有相应的异常或者关闭,提示用户。没有的话，返回请求成功
	 * 
	 * @param data
	 * @return 提示信息
	 */
	public static String HanlderResponseData(String data) {
		// StringUtils.isNotBlank rejects null, empty and whitespace-only text, which all get the
		// "no new data" message. The checks below run in order and the first match wins, so text
		// containing both "refused" and "Not Found" gets the network-state message.
		if (StringUtils.isNotBlank(data)) {
			// 判断错误
			if (data.equals("error") || data.contains("refused")) {
				data = "当前网络状态不好，请稍后再试";
			}
			// 返回的是HTML页面
			else if (data.startsWith("<!")) {
				data = "无服务数据";
			}
			// 判断资源找不到
			else if (data.contains("Not Found")) {
				data = "找不到目的资源";
			}
			// 主机名无法解析
			else if (data.contains(" No address associated with hostname")) {
				data = "未知错误，没有地址和主机名";
			}
			// 判断文件找不到
			else if (data.contains("ENOENT (No such file or directory)")) {
				data = "找不到该文件";
			}
			// 服务器内部错误
			else if (data.contains("500 Internal Server Error")) {
				data = "服务器没有响应，请稍后再试";
			}
			// 连接超时
			else if (data.contains("SocketTimeoutException")
					|| data.contains("Connection reset by peer")
					|| data.contains("timed out")) {
				data = "链接超时，请稍后再试";
			}
			// 连接成功
			else {
				data = "请求成功";
			}
			return data;
		} else {
			// 错误数据
			data = "没有获取到新的数据";
			return data;
		}
	}

	/**
	 * 处理返回的数据,判断服务器是否有相应的异常或者关闭,无Toast框
	 * 
	 * @param ctx
	 * @param data
	 * @return 数据是否有效
	 */
	public boolean HanlderResponseDataNotToast(Context ctx, String data) {
		// This version checks for "doPostError" where HanlderResponseData compares against the
		// exact word "error". Blank text or any listed substring gives false, and all other text
		// gives true.
		if (StringUtils.isNotBlank(data)) {
			// 判断错误
			if (data.contains("doPostError")
					|| data.contains("refused")
					|| data.contains("timed out")
					|| data.contains("Not Found")
					|| data.contains(" No address associated with hostname")
					|| data.contains("ENOENT (No such file or directory)")
					|| data.contains("500 Internal Server Error")
					|| data.contains("SocketTimeoutException")
					|| data.contains("Connection reset by peer")) {
				return false;
			} else {
				return true;
			}

		} else {
			return false;
		}
	}

	/**
	 * 判断此时是否连上网络
	 * 
	 * */
	
	private static boolean isWIFI;
	private static boolean isMobile;
	
	 public static boolean checkNetType(Context context) {
		  // Both probes run on every call, and the static fields keep only the latest results.
		  isWIFI=isWIFIConnectivity(context);
		  isMobile=isMobileConnectivity(context);
		  return isWIFI || isMobile;
	 }
	  
	/**
	 * 判断当前是否连接了移动网络
	 * 
	 * @param context
	 * @return boolean 
	 */
	private static boolean isMobileConnectivity(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); 
	    // getNetworkInfo returns null when the device has no network of that type, which counts as
	    // not connected.
	    NetworkInfo mMobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE); 
	    if (mMobile != null) { 
	      return mMobile.isConnected(); 
	    } 
	    return false; 
		
	}

	/**
	 * 判断当前是否连接了 WIFI网络
	 * 
	 * @param context
	 * @return boolean 
	 */
	private static boolean isWIFIConnectivity(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = connMgr
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (mWifi != null) {
			return mWifi.isConnected();
		}
		return false;
	}

}
