package com.didi.nav.sdk.common.callback;

import com.didi.nav.sdk.common.model.NavMessage;

/**
 * Holds the host's callback that receives the navigation's messages for the driver.
 */
public class NavCallbackManager {
    private static final NavCallbackManager INSTANCE = new NavCallbackManager();
    private NavCallback callback;

    public interface NavCallback {
        void onNavMessage(NavMessage message, Object extra);
    }

    public static NavCallbackManager getInstance() {
        return INSTANCE;
    }

    public NavCallback getCallback() {
        return callback;
    }

    public void setCallback(NavCallback callback) {
        this.callback = callback;
    }
}
