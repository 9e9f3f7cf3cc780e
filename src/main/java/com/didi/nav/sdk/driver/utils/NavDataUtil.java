package com.didi.nav.sdk.driver.utils;

public class NavDataUtil {
    public static Object bindPresenter(com.didi.nav.sdk.driver.DriverNavPresenter p0) { return null; }
    public static int getErrorType(String p0) { return 0; }
}
