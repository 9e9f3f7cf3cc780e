package com.didi.raven.util;

import android.util.Log;

public final class RavenLogger {

    private RavenLogger() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
