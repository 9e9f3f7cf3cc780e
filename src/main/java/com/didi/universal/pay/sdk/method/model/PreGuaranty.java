package com.didi.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * Pre-authorisation (guaranty) channel of an order: 2004 WeChat, 2005 Alipay HZG, 2006 Alipay pre-auth.
 */
public class PreGuaranty implements Serializable {
    public int pay_channel;
}
