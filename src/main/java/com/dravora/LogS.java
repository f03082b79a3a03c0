/*
 * Thin wrappers over android.util.Log; the three-argument e logs only when isLog is true.
 */
package com.dravora;

import android.util.Log;

public class LogS {

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg, boolean isLog) {
		if (isLog) {
			Log.e(tag, msg);
		}
	}
}
