package com.didi.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * QQ wallet pay order from the prepay answer.
 */
public class QQPayModel implements Serializable {
    public String appId;
    public String bargainorId;
    public String nonce;
    public String sign;
    public String tokenId;
}
