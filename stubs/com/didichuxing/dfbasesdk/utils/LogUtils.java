// Stand-in for the maker's safety base SDK (dfbasesdk): its log.
package com.didichuxing.dfbasesdk.utils;

import android.util.Log;

public final class LogUtils {

    private LogUtils() {
    }

    public static void log(String msg) {
        Log.i("DiSafety", String.valueOf(msg));
    }
}
