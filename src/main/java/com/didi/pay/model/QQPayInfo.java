package com.didi.pay.model;

public class QQPayInfo {
    public boolean appId;
    public String bargainorId;
    public String nonce;
    public String sig;
    public String tokenId;
}
