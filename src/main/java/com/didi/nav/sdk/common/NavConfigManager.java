package com.didi.nav.sdk.common;

public class NavConfigManager {
    public static Object getInstance() { return null; }
}
