/*
 * Application start-up. It configures the shared image loader first: background thread priority
 * two below normal, one cached size per image in memory, MD5-named disc cache files, newest
 * request first, and debug logs. It then starts crash reporting with debug mode on, starts JPush
 * with its debug log off, and stores itself in the static AppContext. appActivity and userid are
 * static fields this code never assigns.
 */
package com.selsanix.medicine_user;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.bugly.crashreport.CrashReport;

public class medicineApplication extends Application {
	public static Activity appActivity;
	public static int userid;
	/**
	 * getInstance returns the loader singleton, so this field is the same object that
	 * initImageLoader configures.
	 */
	public static ImageLoader imageLoader = ImageLoader.getInstance();
	private static final String TAG = "JPush";
	public static Context AppContext;

	@Override
	public void onCreate() {
		// 初始化ImageLoader
		initImageLoader(getApplicationContext());
		super.onCreate();
		//==========bugly===========
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true); // 第三个参数true为开启调试模式
		//==========jpush===========
		JPushInterface.setDebugMode(false); 	//关闭调试日志
        JPushInterface.init(this);     		// 初始化 JPush
		AppContext = this;
	}

	/** 初始化ImageLoader */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.build();
		ImageLoader.getInstance().init(config);
	}
}
