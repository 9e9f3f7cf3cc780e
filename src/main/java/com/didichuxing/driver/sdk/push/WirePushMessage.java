/*
 * Shares one Wire decoder, and its static parseMessage returns the decoded message or null when
 * parsing throws.
 */
package com.didichuxing.driver.sdk.push;

import com.didi.sdk.dpush.PushListener;
import com.squareup.wire.Message;
import com.squareup.wire.Wire;

public abstract class WirePushMessage<T extends Message> extends PushListener {

    static final Wire wire = new Wire();

    public static <T extends Message> T parseMessage(byte[] data, Class<T> cls) {
        try {
            return wire.parseFrom(data, cls);
        } catch (Exception e) {
            // ignore
        }
        return null;
    }

}
