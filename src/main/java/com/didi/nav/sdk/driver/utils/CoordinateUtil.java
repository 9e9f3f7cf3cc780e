package com.didi.nav.sdk.driver.utils;

public class CoordinateUtil {
    public static Object isInvalid(Object p0) { return null; }
}
