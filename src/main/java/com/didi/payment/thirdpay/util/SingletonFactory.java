package com.didi.payment.thirdpay.util;

public class SingletonFactory {
    public static Object getInstance(java.lang.Class<com.didi.payment.thirdpay.channel.wx.WXPayHolder> p0) { return null; }
    public static Object getInstance(java.lang.Class<com.didi.payment.thirdpay.channel.qq.QQPayHolder> p0) { return null; }
}
