package com.didi.nav.sdk.driver.data.model;

/**
 * Asks the trip page to open navigation; auto is false when the driver asked for it.
 */
public class OpenNavEvent {
    private final boolean auto;

    public OpenNavEvent(boolean auto) {
        this.auto = auto;
    }

    public boolean isAutoNav() { return auto; }
}
