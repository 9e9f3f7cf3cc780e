package com.didi.nav.sdk.driver.data.model;

public class MapVisibleEvent {
    public boolean isVisible() { return false; }
}
