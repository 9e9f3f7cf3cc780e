package com.didi.nav.sdk.driver.utils;

public class CoordUtil {
    public static Object isInvalid(Object p0) { return null; }
}
