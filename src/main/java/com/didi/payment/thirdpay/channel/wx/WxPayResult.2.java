package com.didi.payment.thirdpay.channel.wx;

/**
 * Result passed to WXResultListener. The failures built in WxPayChannel set only errCode and
 * sometimes errStr.
 */
public class WxPayResult {
    public int errCode;
    public String errStr;
    public String sign;
    public String extra;
}
