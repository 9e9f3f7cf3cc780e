/*
 * Writes messages to the Android error log under the tag alarmtrace while enabled, which it is
 * until setEnabled(false).
 */
package com.didi.sdk.onealarm.utils;

import android.util.Log;

public class OneAlarmLog {

	static boolean enabled = true;

	public static void setEnabled(boolean enabledValue) {
		enabled = enabledValue;
	}

	public static void log(String message) {
		if (enabled) {
			Log.e("alarmtrace", message);
		}
	}
}
