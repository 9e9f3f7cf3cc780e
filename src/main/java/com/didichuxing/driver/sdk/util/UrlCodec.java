package com.didichuxing.driver.sdk.util;

import java.net.URLEncoder;

public final class UrlCodec {

    private UrlCodec() {
    }

    public static String encode(String s) {
        try {
            return s == null ? "" : URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
