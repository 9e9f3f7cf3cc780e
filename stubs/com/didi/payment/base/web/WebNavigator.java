// Stand-in for the com.didi.payment.base.web SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.web;

public class WebNavigator {
    public static void open(com.didi.payment.base.web.NavigationParams p0) {}
    public static void open(com.didi.payment.creditcard.global.activity.GlobalCreditCardVerificationActivity p0, java.lang.String p1, java.lang.String p2) {}
    public static void openUrl(com.didi.payment.creditcard.china.view.activity.CreditCardAddActivity p0, java.lang.String p1, java.lang.String p2) {}
}
