package com.didi.didipay.pay.model;

public class DidipayKeyValueInfo {
    public Object getDesc() { return null; }
    public Object getTitle() { return null; }
    public boolean isMarketType() { return false; }
}
