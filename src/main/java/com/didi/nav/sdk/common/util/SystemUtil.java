package com.didi.nav.sdk.common.util;

public class SystemUtil {
    public static String getAppVersion(android.app.Activity p0) { return null; }
    public static String getImei(android.app.Activity p0) { return null; }
}
