package com.didi.nav.sdk.common.util;

public class SystemUtil {
    public static Object getAppVersion(android.app.Activity p0) { return null; }
    public static Object getImei(android.app.Activity p0) { return null; }
}
