package com.didi.nav.sdk.common.callback;

public class NavCallbackManager {
    public static Object getInstance() { return null; }
}
