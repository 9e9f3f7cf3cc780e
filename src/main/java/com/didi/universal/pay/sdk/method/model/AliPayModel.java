package com.didi.universal.pay.sdk.method.model;

public class AliPayModel {
    public String payString;
}
