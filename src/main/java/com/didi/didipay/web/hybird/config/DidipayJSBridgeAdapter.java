package com.didi.didipay.web.hybird.config;

public class DidipayJSBridgeAdapter {
}
