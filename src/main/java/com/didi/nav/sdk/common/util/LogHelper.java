package com.didi.nav.sdk.common.util;

import android.util.Log;

/**
 * 导航 SDK 的日志入口，按级别写到 Android 日志。
 */
public class LogHelper {
    private static final String PREFIX = "NavSdk-";

    public static void debug(String tag, String msg) {
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(PREFIX + tag, String.valueOf(msg));
    }
}
