package com.didi.didipay.pay.model;

public class DidipayOrderInfo {
    public boolean body;
}
