// Stand-in for the TPush transport core: starting needs a phone and token; the connection itself is the push
// stand-in's (com.didi.sdk.push.PushClient), which connects at once on this machine.
package com.didi.sdk.tpush.core;

import com.didi.sdk.push.PushClient;
import com.didi.sdk.tpush.config.TpushConfig;

public final class TpushManager {

    private static final TpushManager INSTANCE = new TpushManager();

    private volatile TpushConfig config;

    private TpushManager() {
    }

    public static TpushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void startPush(TpushConfig cfg) {
        if (cfg == null || cfg.phone == null || cfg.phone.isEmpty() || cfg.token == null || cfg.token.isEmpty()) {
            throw new IllegalArgumentException("push needs phone and token");
        }
        config = cfg;
        PushClient.getClient().startPush();
    }

    public boolean isRunning() {
        return config != null && PushClient.getClient().isConnected();
    }

    public synchronized void stop() {
        config = null;
        PushClient.getClient().stopPush();
    }

    public TpushConfig getConfig() {
        return config;
    }
}
