package com.didi.payment.creditcard.china.model.bean;

public class PublicKeyInfo {
    public boolean errNo;
    public String publicKey;
}
