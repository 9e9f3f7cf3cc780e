package com.didi.raven;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Public face of the Raven tracker: events, errors and requests per business id (bizId).
 * Records are stored by {@link RavenCore} and reach the network client when flushed.
 */
public final class RavenSdk {

    private static final RavenSdk instance = new RavenSdk();

    private static volatile boolean inited;

    private volatile boolean enabled = true;

    private RavenSdk() {
    }

    public static RavenSdk getInstance() {
        return instance;
    }

    public static synchronized void init(Context context) {
        if (!inited) {
            RavenTracker.getInstance().init(context);
            inited = true;
        }
    }

    public static boolean isInit() {
        return inited;
    }

    /** Whether records are sent at all. */
    public boolean getSwitch() {
        return enabled;
    }

    public void setSwitch(boolean on) {
        enabled = on;
    }

    public void setConfig(String bizId, Map<String, ?> config) {
        RavenCore.getInstance().getBuilder(bizId).putConfig(config);
    }

    public Map<String, Object> getConfig(String bizId) {
        return RavenCore.getInstance().getBuilder(bizId).getConfig();
    }

    public void setAttrs(String bizId, Map<String, ?> attrs) {
        RavenCore.getInstance().getBuilder(bizId).putAttrs(attrs);
    }

    public void trackEvent(String bizId, String eventId, Map<String, ?> attrs) {
        RavenTracker.getInstance().trackEvent(bizId, eventId, copy(attrs));
    }

    public void trackError(String bizId, String name, String msg) {
        RavenTracker.getInstance().trackError(bizId, null, name, msg, "");
    }

    public void trackError(String bizId, String name, String msg, String stack) {
        RavenTracker.getInstance().trackError(bizId, null, name, msg, stack);
    }

    public void trackError(String bizId, String name, Map<String, ?> attrs) {
        RavenTracker.getInstance().trackError(bizId, copy(attrs), name, "", "");
    }

    public void trackError(String bizId, String name, String msg, Map<String, ?> attrs) {
        RavenTracker.getInstance().trackError(bizId, copy(attrs), name, msg, "");
    }

    public void trackError(String bizId, String name, Throwable e, Map<String, ?> attrs) {
        RavenTracker.getInstance().trackError(bizId, copy(attrs), name, e == null ? "" : String.valueOf(e.getMessage()),
                e == null ? "" : android.util.Log.getStackTraceString(e));
    }

    public void trackRequest(String bizId, String url, String stid, Object request, Object response, long beginTime, long endTime, int error) {
        RavenTracker.getInstance().trackRequest(bizId, url, stid, beginTime, endTime, request, response, error, null);
    }

    /** Sends what is stored for the business id. */
    public void flush(String bizId) {
        RavenTracker.getInstance().flush(bizId);
    }

    private static Map<String, Object> copy(Map<String, ?> m) {
        Map<String, Object> out = new HashMap<>();
        if (m != null) {
            for (Map.Entry<String, ?> e : m.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    out.put(e.getKey(), e.getValue());
                }
            }
        }
        return out;
    }
}
