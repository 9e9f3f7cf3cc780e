/*
 * Base for native features that a hybrid page drives. Subclasses receive JSON messages and
 * lifecycle calls, and report back through the shared HybridCallback as JSON success or failure,
 * or as a script string.
 */
package com.didichuxing.driver.sdk.hybrid;

import android.app.Activity;

import org.json.JSONObject;

public abstract class HybridPlugin {
    public interface HybridCallback {
        void onScript(String script);
        void onFailure(JSONObject json);
        void onSuccess(JSONObject json);
    }
    protected final HybridCallback callback;
    protected final Activity activity;
    protected HybridPlugin(HybridCallback callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    public abstract void start();
    public abstract void receiveMessage(JSONObject data);
    public abstract void stop();
    public abstract void sendMessage(JSONObject data);
    public abstract void destroy();
    public abstract void reload();
}
