package com.didi.universal.pay.sdk.method.model;

public class AliPayModel implements java.io.Serializable {
    public String payString;
}
