package com.didi.nav.sdk.driver.controller;

public class PushCallback {
    public Object isEnabled() { return null; }
    public Object onPush(com.didi.nav.sdk.driver.controller.PushMessage p0) { return null; }
}
