package com.didi.nav.sdk.common.util;

public class NavConfig {
    public static Object getInstance() { return null; }
    public static boolean isSecondaryFlagEnabled() { return false; }
}
