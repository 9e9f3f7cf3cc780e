package com.didi.didipay.web.hybird.config;

public class DidipayJSBridgeAdapter {
    public static void export(java.lang.String p0, java.lang.Class<com.didi.didipay.web.hybird.config.DidipayBridgeModule> p1) {}
}
