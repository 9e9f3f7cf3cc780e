package com.didi.vdr.trace;

import android.content.Context;
import android.content.SharedPreferences;

import com.didichuxing.apollo.sdk.ApolloClient;

/**
 * Whether the trace runs (the "vdr_trace_toggle" switch) and how often it uploads; remembers when the
 * trace last started and stopped.
 */
public class TraceConfig {
    private static final String TOGGLE = "vdr_trace_toggle";
    private static final long DEFAULT_UPLOAD_PERIOD = 86400000L;
    private static TraceConfig instance;

    private final SharedPreferences prefs;
    private boolean enabled;

    private TraceConfig(Context context) {
        prefs = context.getSharedPreferences("vdr_trace", Context.MODE_PRIVATE);
    }

    public static synchronized TraceConfig getInstance(Context context) {
        if (instance == null) {
            instance = new TraceConfig(context.getApplicationContext() == null ? context : context.getApplicationContext());
        }
        return instance;
    }

    public void init() {
        try {
            enabled = ApolloClient.getToggle(TOGGLE).isAllow();
        } catch (Exception e) {
            enabled = false;
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setUploadPeriod(long period) {
        if (period > 0) {
            prefs.edit().putLong("upload_period", period).apply();
        }
    }

    public long getUploadPeriod() {
        return prefs.getLong("upload_period", DEFAULT_UPLOAD_PERIOD);
    }

    public void onTraceStart() {
        prefs.edit().putLong("last_start", System.currentTimeMillis()).apply();
    }

    public void onTraceStop() {
        prefs.edit().putLong("last_stop", System.currentTimeMillis()).apply();
    }
}
