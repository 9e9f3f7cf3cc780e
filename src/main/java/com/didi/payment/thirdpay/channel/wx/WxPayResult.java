package com.didi.payment.thirdpay.channel.wx;

/**
 * extra holds the transaction id and sign holds an openId; errCode -9999999 means no response was
 * received.
 */
public class WxPayResult {
    public int errCode;
    public String errStr;
    public String extra;
    public String sign;
}
