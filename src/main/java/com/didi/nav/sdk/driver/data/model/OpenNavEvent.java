package com.didi.nav.sdk.driver.data.model;

public class OpenNavEvent {
    public boolean isAutoNav() { return false; }
}
