// Stand-in for the maker's speech-recognition SDK logger.
package com.didi.speech.asr;

import android.util.Log;

public class AsrLogger {
    public static void logD(String msg) {
        Log.d("Asr", String.valueOf(msg));
    }

    public static void logE(String msg) {
        Log.e("Asr", String.valueOf(msg));
    }
}
