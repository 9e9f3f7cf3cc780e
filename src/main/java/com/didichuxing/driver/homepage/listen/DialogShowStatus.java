package com.didichuxing.driver.homepage.listen;

/**
 * Whether the end-off intervene dialog is on screen, so other prompts can wait for it.
 */
public final class DialogShowStatus {

    private static final DialogShowStatus instance = new DialogShowStatus();

    private volatile boolean showing;

    private DialogShowStatus() {
    }

    public static DialogShowStatus getInstance() {
        return instance;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public boolean isShowing() {
        return showing;
    }
}
