package com.didi.payment.creditcard.global.model.bean;

public class PublicKeyInfo {
    public int errno;
    public String publicKey;
}
