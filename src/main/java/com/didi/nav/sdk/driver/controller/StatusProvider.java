package com.didi.nav.sdk.driver.controller;

public class StatusProvider {
    public Object getStatus() { return null; }
}
