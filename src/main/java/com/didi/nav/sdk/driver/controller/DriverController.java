package com.didi.nav.sdk.driver.controller;

public class DriverController {
    public static com.didi.nav.sdk.driver.controller.DriverController getInstance() { return null; }
    public Object isStarted() { return null; }
    public Object release() { return null; }
    public Object setPushCallback(Object p0) { return null; }
    public Object setPushCallback(com.didi.nav.sdk.driver.controller.PushCallback p0) { return null; }
    public Object setStatusProvider(Object p0) { return null; }
    public Object setStatusProvider(com.didi.nav.sdk.driver.controller.StatusProvider p0) { return null; }
    public Object start() { return null; }
}
