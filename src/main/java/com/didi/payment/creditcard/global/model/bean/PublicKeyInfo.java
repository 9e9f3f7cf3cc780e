package com.didi.payment.creditcard.global.model.bean;

public class PublicKeyInfo {
    public String errno;
    public String publicKey;
}
