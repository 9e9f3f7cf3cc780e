// Stand-in for the maker's map SDK's error reporter (maker SDK, not in the tree): writes the reports to
// the Android log instead of the maker's error service.
package com.didi.util;

import android.util.Log;

public class ErrorReporter {
    private static final String TAG = "ErrorReporter";

    public static void report(Throwable e) {
        Log.w(TAG, "error", e);
    }

    public static void report(String type, String where, String message, String url, int level) {
        Log.w(TAG, type + " " + where + " " + message + " url=" + url + " level=" + level);
    }
}
