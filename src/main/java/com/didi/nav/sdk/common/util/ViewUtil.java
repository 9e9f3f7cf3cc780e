package com.didi.nav.sdk.common.util;

public class ViewUtil {
    public static class ReadyCallback {
        public Object onReady() { return null; }
    }
}
