package com.didi.payment.creditcard.china.model.bean;

public class PublicKeyInfo {
    public int errNo;
    public String publicKey;
}
