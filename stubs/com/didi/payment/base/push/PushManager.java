// Stand-in for the payment base library's push manager (com.didi.payment.base.push): keeps the
// listeners per topic. No cashier push server reaches this machine, so none is ever called.
package com.didi.payment.base.push;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private final Map<PushCallback, String> listeners = new ConcurrentHashMap<>();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void register(Context context, String topic, PushCallback callback) {
        if (callback != null) {
            listeners.put(callback, topic == null ? "" : topic);
        }
    }

    public void unregister(PushCallback callback) {
        if (callback != null) {
            listeners.remove(callback);
        }
    }
}
