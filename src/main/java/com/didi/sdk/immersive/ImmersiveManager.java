/*
 * Process-wide holder for a single ActivityListener, created lazily by the synchronized
 * getInstance. setListener replaces any earlier listener, and getListener returns the current one,
 * possibly null.
 */
package com.didi.sdk.immersive;

import android.app.Activity;

public class ImmersiveManager {

    public static ImmersiveManager instance;

    private ImmersiveManager() {}

    public static synchronized ImmersiveManager getInstance() {
        if (instance == null) {
            instance = new ImmersiveManager();
        }
        return instance;
    }

    public ActivityListener listener;

    public ActivityListener getListener() {
        return listener;
    }

    public void setListener(ActivityListener listener) {
        this.listener = listener;
    }

    public interface ActivityListener {
        void onActivity(Activity activity);
    }
}
