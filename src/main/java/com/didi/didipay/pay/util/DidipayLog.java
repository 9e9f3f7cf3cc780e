/*
 * Static logging facade. Messages go to an installed ILog whenever one is set, regardless of the
 * debug flag. With no ILog, they go to android.util.Log only when debug is on, and otherwise they
 * are dropped.
 */
package com.didi.didipay.pay.util;

import android.util.Log;

public class DidipayLog {

    @Deprecated
    public static final String DEFAULT_TAG = "DiDiPay";

    private static ILog logImpl;
    private static boolean debug;

    /**
     * Private so that the class is used only through its static methods.
     */
    private DidipayLog() {
    }

    public static void setLogImpl(ILog logImpl) {
        DidipayLog.logImpl = logImpl;
    }

    public static void setDebug(boolean debug) {
        DidipayLog.debug = debug;
    }

    @Deprecated
    public static void d(String msg) {
        // The one-argument forms log under the fixed tag "DiDiPay".
        d(DEFAULT_TAG, msg);
    }

    @Deprecated
    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void v(String tag, String msg) {
        // For example, with no ILog and debug false, the message is discarded. Once setLogImpl is
        // called, the debug flag no longer matters.
        if (logImpl == null && debug) {
            Log.v(tag, msg);
        } else if (logImpl != null) {
            logImpl.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (logImpl == null && debug) {
            Log.d(tag, msg);
        } else if (logImpl != null) {
            logImpl.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (logImpl == null && debug) {
            Log.i(tag, msg);
        } else if (logImpl != null) {
            logImpl.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (logImpl == null && debug) {
            Log.w(tag, msg);
        } else if (logImpl != null) {
            logImpl.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (logImpl == null && debug) {
            Log.e(tag, msg);
        } else if (logImpl != null) {
            logImpl.e(tag, msg);
        }
    }
}
