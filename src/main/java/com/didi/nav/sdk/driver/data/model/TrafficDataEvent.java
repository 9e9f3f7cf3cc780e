package com.didi.nav.sdk.driver.data.model;

public class TrafficDataEvent {
    public Object getTrafficData() { return null; }
}
