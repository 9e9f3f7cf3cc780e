package com.didi.speechmic;

import java.io.IOException;

import org.json.JSONObject;

/**
 * A node of the event tree: receives events in onEvent and sends its own to the listener above it.
 */
public abstract class EventNode {

    protected EventNode listener;

    public void setListener(EventNode rec) {
        this.listener = rec;
    }

    public abstract void onEvent(String tag, JSONObject msg, byte[] data, int offset, int len) throws Exception;

    protected void send(String tag) throws IOException {
        send(tag, null, null, 0, 0);
    }

    protected void send(String tag, JSONObject msg) throws IOException {
        send(tag, msg, null, 0, 0);
    }

    protected void send(String tag, JSONObject msg, byte[] data, int offset, int len) throws IOException {
        if (listener == null) {
            return;
        }
        try {
            listener.onEvent(tag, msg, data, offset, len);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e.getMessage(), e);
        }
    }
}
