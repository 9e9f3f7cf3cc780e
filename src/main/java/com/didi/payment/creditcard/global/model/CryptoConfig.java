package com.didi.payment.creditcard.global.model;

public class CryptoConfig {
    public Object buildSecret(java.lang.String p0, java.lang.String p1) { return null; }
    public Object getAppId() { return null; }
    public Object getAppKey() { return null; }
}
