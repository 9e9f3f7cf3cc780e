package com.didi.universal.pay.sdk.method.model;

public class PayParamObject {
    public String channelId;
    public String didipayUtmInfo;
}
