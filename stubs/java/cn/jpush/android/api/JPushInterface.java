// Stand-in for the push service's client API: no pushes are received; it only remembers whether
// it was initialised and whether the app is in the foreground.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
	private static boolean debugMode;
	private static boolean inited;
	private static boolean resumed;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	/**
	 * Only sets a flag; real JPush init starts push service.
	 */
	public static void init(Context context) {
		inited = true;
	}

	public static void onResume(Context context) {
		resumed = true;
	}

	public static void onPause(Context context) {
		resumed = false;
	}
}
