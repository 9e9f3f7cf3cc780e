/*
 * Maps string identifiers to engine objects: mic yields the keyword-spotting recorder node, wp
 * yields the bridge engine, and any other name yields null.
 */
package com.didi.speechwakeup.wakeup;

import android.content.Context;

import com.didi.speechmic.EventNode;
import com.didi.speechmic.SpeechEngine;

public class WakeUpEngineFactory {
    public static EventNode createMic(String mic) {
        switch (mic) {
            case "mic":
                return new WakeUpConstants();
            default:
                return null;
        }
    }

    public static final SpeechEngine createHandler(Context context, String engine) {
        // The two-argument form passes a null JSON string, which the three-argument form does not
        // read.
        return createHandler(context, engine, (String) null);
    }

    public static final SpeechEngine createHandler(Context context, String engine, String jsonString) {
        if ("wp".equals(engine))
            return new WakeUpBridge(context);
        return null;
    }

}
