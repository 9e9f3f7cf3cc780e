// Stand-in for the unify-login SDK's log (com.didi.unifylogin.utils.LoginLog): writes to logcat.
package com.didi.unifylogin.utils;

import android.util.Log;

public final class LoginLog {

    private static final String TAG = "UnifyLogin";

    private LoginLog() {
    }

    public static void write(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void write(String tag, String msg) {
        Log.i(TAG, tag + " " + msg);
    }

    public static void log(String msg) {
        write(msg);
    }

    public static void logWithTag(String tag, String msg) {
        write(tag, msg);
    }

    public static void logImportant(String tag, String msg) {
        Log.w(TAG, tag + " " + msg);
    }
}
