package com.didi.sdk.numsecurity.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "NumSecurity";

    public static void D(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void E(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
