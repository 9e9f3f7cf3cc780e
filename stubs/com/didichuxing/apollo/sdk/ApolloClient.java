// Stand-in for the Apollo remote-config SDK (toggles and experiments served by the maker's config server).
package com.didichuxing.apollo.sdk;

import android.content.Context;
import android.util.Log;

import com.didichuxing.apollo.sdk.observer.ReadyObserver;
import com.didichuxing.apollo.sdk.observer.StateChangeObserver;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Toggles live in memory: a toggle is off (not allowed, no params) unless {@link #setToggle} has
 * given it a config. There is no config server, so the SDK is "ready" at once.
 */
public final class ApolloClient {

    private static final String TAG = "ApolloStandIn";

    private static final Map<String, ApolloConfig> TOGGLES = new ConcurrentHashMap<>();

    private static volatile Context context;

    private ApolloClient() {
    }

    public static void init(Context ctx) {
        context = ctx;
        Log.i(TAG, "init: " + TOGGLES.size() + " configured toggles");
    }

    /** Gives a toggle its config (what the config server would send). */
    public static void setToggle(String name, boolean allow, Map<String, ?> params) {
        TOGGLES.put(name, new ApolloConfig(name, allow, params == null ? new HashMap<String, Object>() : new HashMap<String, Object>(params)));
    }

    /** Forgets every config, so all toggles are off again. */
    public static void clear() {
        TOGGLES.clear();
    }

    public static ApolloConfig getToggle(String name) {
        ApolloConfig c = TOGGLES.get(name);
        return c != null ? c : new ApolloConfig(name, false, null);
    }

    /** The boolean asks whether to log an exposure; the stand-in has no exposure log. */
    public static ApolloConfig getToggle(String name, boolean logExposure) {
        return getToggle(name);
    }

    public static ApolloConfig getConfig(String name) {
        return getToggle(name);
    }

    public static ApolloConfig getConfig(String name, boolean logExposure) {
        return getToggle(name);
    }

    public static ApolloConfig queryToggle(String name, boolean logExposure) {
        return getToggle(name);
    }

    public static ApolloConfig getFeature(String name) {
        return getToggle(name);
    }

    public static ApolloParams getExperiment(String name) {
        return getToggle(name).getExperiment();
    }

    public static void addReadyObserver(ReadyObserver observer) {
        if (observer != null) {
            observer.onReady();
        }
    }

    public static void addStateChangeObserver(StateChangeObserver observer) {
        // The in-memory config never changes on its own.
    }
}
