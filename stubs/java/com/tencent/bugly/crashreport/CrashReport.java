// Stand-in for the crash-report service's client API: nothing is uploaded; it only remembers
// the app id and debug flag it was initialised with.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
	private static String appId;
	private static boolean debugMode;

	/**
	 * Unlike the Bugly SDK, where this call starts catching and reporting the app's crashes, this
	 * stub only stores the two arguments and installs no crash handler.
	 */
	public static void initCrashReport(Context context, String crashReportAppID, boolean isDebug) {
		appId = crashReportAppID;
		debugMode = isDebug;
	}
}
