package com.didi.speechwakeup.utils;

import android.util.Log;

public class WakeUpLogger {
    private static final String TAG = "SpeechWakeUp";

    public static void logV(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void logD(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logW(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void logE(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
