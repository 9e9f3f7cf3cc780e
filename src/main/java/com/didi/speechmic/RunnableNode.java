package com.didi.speechmic;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * A node whose work runs on a thread: run() calls process() and turns a failure into an "error" event.
 */
public abstract class RunnableNode extends EventNode implements Runnable {

    public abstract void process() throws Exception;

    @Override
    public void run() {
        try {
            process();
        } catch (Exception e) {
            HashMap<String, String> error = new HashMap<>();
            error.put("desc", "" + e.getMessage());
            try {
                send("error", new JSONObject(error));
            } catch (Exception ignored) {
            }
        }
    }
}
