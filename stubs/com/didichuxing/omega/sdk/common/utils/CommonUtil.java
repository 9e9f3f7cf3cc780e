// Stand-in for the Omega analytics SDK's helpers.
package com.didichuxing.omega.sdk.common.utils;

import android.util.Log;

public final class CommonUtil {

    private CommonUtil() {
    }

    /** The stack trace of t as text. */
    public static String getTraceInfo(Throwable t) {
        return t == null ? "" : Log.getStackTraceString(t);
    }
}
