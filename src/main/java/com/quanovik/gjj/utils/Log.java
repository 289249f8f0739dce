/*
 * Passes each message to android.util.Log at the matching level with the same tag.
 */
package com.quanovik.gjj.utils;

/** 日志 */
public class Log {
	public static void i(String tag, String msg) {
		android.util.Log.i(tag, msg);
	}

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}
}
