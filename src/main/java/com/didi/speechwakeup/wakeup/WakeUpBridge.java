/*
 * Adapts the engine's string command interface to the handler node. wp.start, wp.buffer, wp.stop
 * and wp.cancel become start, data, stop and cancel events. Every event the handler emits is
 * posted back with a wp. prefix, its JSON pretty-printed with an indent of four.
 */
package com.didi.speechwakeup.wakeup;

import android.content.Context;

import com.didi.speechmic.EventNode;

import java.util.HashMap;

import org.json.JSONObject;

public class WakeUpBridge extends com.didi.speechmic.engine.BaseSpeechEngine {
    private final MicWakeUpHandler dispatcher = new MicWakeUpHandler();

    WakeUpBridge(Context context) {
        super(context);

        dispatcher.setListener(new EventNode() {
            @Override
            public void setListener(EventNode rec) {

            }

            @Override
            public void onEvent(String tag, JSONObject msg, byte[] data, int offset, int len) throws Exception {
                postEvent("wp." + tag, msg == null ? null : msg.toString(4), data, offset, len);
            }

        });
    }

    @Override
    protected void onCommand(final String tag, String msg, byte[] data, int offset, int len) {
        try {
            // A null msg becomes an empty JSON object, so the handler's opt lookups return
            // defaults; malformed text throws and lands in the catch below.
            JSONObject msg_json = msg == null ? new JSONObject() : new JSONObject(msg);
            if ("wp.start".equals(tag)) {
                dispatcher.onEvent("start", msg_json, new byte[0], 0, 0);
            }

            if ("wp.buffer".equals(tag)) {
                dispatcher.onEvent("data", msg_json, data, offset, len);
            }

            if ("wp.stop".equals(tag)) {
                dispatcher.onEvent("stop", msg_json, new byte[0], 0, 0);
            }

            if ("wp.cancel".equals(tag)) {
                dispatcher.onEvent("cancel", msg_json, new byte[0], 0, 0);
            }
        } catch (final Exception e) {
            // Any failure, including malformed msg JSON, is reported as a wp.error event whose
            // desc holds the exception message, or the text null when there is none.
            HashMap e_json = new HashMap();
            e_json.put("desc", "" + e.getMessage());
            postEvent("wp.error", new JSONObject(e_json).toString(), null, 0, 0);
            e.printStackTrace();
        }
    }
}
