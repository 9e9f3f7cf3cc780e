package com.didi.nav.sdk.driver.push;

public class PushManager {
    public static Object getInstance() { return null; }
}
