package com.didi.nav.sdk.common;

public class NavUserContext {
    public static Object getInstance() { return null; }
}
