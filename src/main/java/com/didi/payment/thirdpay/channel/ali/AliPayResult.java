package com.didi.payment.thirdpay.channel.ali;

/**
 * errCode -9999999 marks a locally generated failure.
 */
public class AliPayResult {
    public int errCode;
    public String errStr;
}
