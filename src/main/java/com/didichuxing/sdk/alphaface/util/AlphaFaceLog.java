/*
 * Logging helpers that write to Logcat only when AlphaFaceCore returns a config and that config
 * has logging enabled; while getConfig returns null, messages are dropped.
 */
package com.didichuxing.sdk.alphaface.util;

import android.util.Log;

import com.didichuxing.sdk.alphaface.core.AlphaFaceCore;

public class AlphaFaceLog {

    /**
     * The one-argument forms use the tag "af_default".
     */
    public static void verbose(String message) {
        verbose("af_default", message);
    }

    public static void verbose(String tag, String message) {
        if (AlphaFaceCore.getInstance().getConfig() != null && AlphaFaceCore.getInstance().getConfig().isLogEnabled()) {
            Log.v(tag, message);
        }
    }


    public static void error(String message) {
        error("af_default", message);
    }

    public static void error(String tag, String message) {
        if (AlphaFaceCore.getInstance().getConfig() != null && AlphaFaceCore.getInstance().getConfig().isLogEnabled()) {
            Log.e(tag, message);
        }
    }

}
