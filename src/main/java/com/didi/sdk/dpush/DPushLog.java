/*
 * Forwards debug messages to Android's Log.d under the given tag.
 */
package com.didi.sdk.dpush;

import android.util.Log;

public class DPushLog {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

}
