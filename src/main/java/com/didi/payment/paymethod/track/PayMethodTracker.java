package com.didi.payment.paymethod.track;

public class PayMethodTracker {
    public static void trackRemoveCancel(com.didi.payment.paymethod.sign.channel.paypal.activity.PayPalSignDetailActivity p0) {}
    public static void trackRemoveClick(com.didi.payment.paymethod.sign.channel.paypal.activity.PayPalSignDetailActivity p0) {}
    public static void trackRemoveConfirm(com.didi.payment.paymethod.sign.channel.paypal.activity.PayPalSignDetailActivity p0) {}
}
