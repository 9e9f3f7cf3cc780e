package com.didi.payment.thirdpay.channel.qq;

/**
 * errCode -9999999 marks a locally generated failure.
 */
public class QQPayResult {
    public int errCode;
    public String errStr;
}
