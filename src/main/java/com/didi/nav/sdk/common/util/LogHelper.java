package com.didi.nav.sdk.common.util;

public class LogHelper {
    public static Object debug(String p0, String p1) { return null; }
    public static Object info(String p0, String p1) { return null; }
    public static Object log(String p0, String p1) { return null; }
    public static Object warn(String p0, String p1) { return null; }
}
