package com.didi.universal.pay.sdk.method.model;

public class QQPayModel {
    public boolean appId;
    public String bargainorId;
    public String nonce;
    public String sign;
    public String tokenId;
}
