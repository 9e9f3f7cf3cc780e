package com.didi.nav.sdk.common.log;

import android.util.Log;

import com.didi.map.sdk.assistant.c.Logger;

/**
 * Writes the voice assistant's log lines to the Android log under the navigation tag.
 */
public class AssistantLogger implements Logger {
    private static final String TAG = "NavAssistant";

    @Override
    public void log(String tag, String message) {
        Log.i(TAG, tag + " " + message);
    }
}
