package com.didi.universal.pay.sdk.util;

import android.util.Log;

/**
 * Log of the cashier SDK, under the tag "UniversalPay" unless one is given.
 */
public class LogUtil {

    private static final String TAG = "UniversalPay";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void fi(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void fi(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
