// Stand-in for the com.didi.payment.base.view SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.view;

public class GlobalToast {
    public static void showError(com.didi.payment.paymethod.sign.channel.paypal.activity.PayPalSignDetailActivity p0, java.lang.String p1) {}
    public static void showSuccess(com.didi.payment.paymethod.sign.channel.paypal.activity.PayPalSignDetailActivity p0, java.lang.String p1) {}
}
