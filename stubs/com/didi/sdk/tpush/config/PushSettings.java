// Stand-in for the TPush transport's settings: whether push-driven screens may show over the lock screen
// (on unless the app turns it off).
package com.didi.sdk.tpush.config;

public final class PushSettings {

    private static final PushSettings INSTANCE = new PushSettings();

    private volatile boolean showWhenLocked = true;

    private PushSettings() {
    }

    public static PushSettings getInstance() {
        return INSTANCE;
    }

    public boolean isShowWhenLocked() {
        return showWhenLocked;
    }

    public void setShowWhenLocked(boolean show) {
        showWhenLocked = show;
    }
}
