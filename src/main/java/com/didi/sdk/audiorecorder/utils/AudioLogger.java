package com.didi.sdk.audiorecorder.utils;

import android.util.Log;

public class AudioLogger {

    private static final String TAG = "AudioRecorder";

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logError(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }
}
