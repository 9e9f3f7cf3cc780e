/*
 * Callback receiving a text message, optionally with an accompanying byte payload.
 */
package com.didi.map.core.callback;

public interface DataCallback {
    void onMessage(String message);

    void onMessageWithData(String message, byte[] data);
}
