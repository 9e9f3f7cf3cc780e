/*
 * Translates start, stop and cancel commands into mic-prefixed messages for a recorder child node,
 * bracketing each with -calling and -called notices. It relays the child's mic.data, mic.exit and
 * mic.error events outward as data, exit and error.
 */
package com.didi.speechwakeup.wakeup;

import com.didi.speechmic.CompositeNode;

import org.json.JSONObject;

public class MicWakeUpHandler extends CompositeNode {
    @Override
    protected void process() throws Exception {

    }

    @Override
    public void onEvent(final String event, final JSONObject msg, final byte[] data, final int offset, final int len) throws Exception {
        if ("start".equals(event)) {
            send("start-calling");
            // A fresh child named mic is added on each start. mic.start is sent only when useMic
            // is true, passing the sample rate as a string together with the input file name.
            addChild("mic", WakeUpEngineFactory.createMic("mic"));
            if (msg.optBoolean("useMic"))
                send("mic.start", new JSONObject()
                        .put("sample", "" + msg.optString("sample"))
                        .put("infile", msg.optString("infile")));
            send("start-called");
        }

        if ("stop".equals(event)) {
            send("stop-calling");
            send("mic.stop");
            send("stop-called");
        }

        if ("cancel".equals(event)) {
            send("cancel-calling");
            send("mic.cancel");
            send("cancel-called");
        }

        whenEvent(event, "mic.data", new Action() {
            @Override
            public void execute() throws Exception {
                send("data", msg, data, offset, len);
            }
        });

        whenEvent(event, "mic.exit", new Action() {
            @Override
            public void execute() throws Exception {
                send("exit", msg, data, offset, len);
            }
        });

        whenEvent(event, "mic.error", new Action() {
            @Override
            public void execute() throws Exception {
                // On a recorder error the recorder is cancelled first, then the error is forwarded
                // with the original message and data.
                send("mic.cancel");
                send("error", msg, data, offset, len);
            }
        });
    }

}
