package com.didi.didipay.web.hybird.config;

public class DidipayCallbackFunction {
    public void onCallBack(int p0, org.json.JSONObject p1) {}
}
