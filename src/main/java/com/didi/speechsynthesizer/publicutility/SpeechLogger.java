package com.didi.speechsynthesizer.publicutility;

import android.util.Log;

/**
 * Log helper of the synthesizer; everything goes under one tag unless one is given.
 */
public class SpeechLogger {
    private static final String TAG = "SpeechSynthesizer";

    public static void logD(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logD(String tag, String msg) {
        Log.d(TAG + "-" + tag, String.valueOf(msg));
    }

    public static void logI(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logV(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void logE(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
