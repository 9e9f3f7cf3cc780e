// Stand-in for the Apollo remote-config SDK's logger.
package com.didichuxing.apollo.sdk.log;

import android.util.Log;

public final class LogUtils {

    private LogUtils() {
    }

    public static void debug(String msg) {
        Log.d("Apollo", String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e("Apollo", String.valueOf(msg));
    }
}
