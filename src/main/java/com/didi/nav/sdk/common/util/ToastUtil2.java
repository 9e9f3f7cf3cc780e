package com.didi.nav.sdk.common.util;

public class ToastUtil2 {
    public static Object showToast(android.content.Context p0, String p1) { return null; }
}
