package com.didi.pay.model;

/**
 * QQ wallet pay order handed over by the cashier script.
 */
public class QQPayInfo {
    public String appId;
    public String bargainorId;
    public String nonce;
    public String sig;
    public String tokenId;
}
