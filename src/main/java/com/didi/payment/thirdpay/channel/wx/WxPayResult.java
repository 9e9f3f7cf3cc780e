package com.didi.payment.thirdpay.channel.wx;

/**
 * Result passed to WXResultListener. The failures built in WxPayChannel set only errCode and
 * sometimes errStr.
 * extra holds the transaction id and sign holds an openId; errCode -9999999 means no response was
 * received.
 */
public class WxPayResult {
    public int errCode;
    public String errStr;
    public String extra;
    public String sign;
}
