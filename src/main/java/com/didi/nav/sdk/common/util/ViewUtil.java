package com.didi.nav.sdk.common.util;

public class ViewUtil {
    /**
     * Called once the view asked for has been laid out and can take the navigation panel.
     */
    public interface ReadyCallback {
        void onReady();
    }
}
