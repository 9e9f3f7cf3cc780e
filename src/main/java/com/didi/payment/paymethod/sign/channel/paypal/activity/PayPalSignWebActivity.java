package com.didi.payment.paymethod.sign.channel.paypal.activity;

public class PayPalSignWebActivity extends androidx.fragment.app.FragmentActivity {
    public static void start(android.app.Activity p0, java.lang.String p1, java.lang.String p2, int p3, int p4, com.didi.sdk.fastframe.model.ResultCallback p5) {}
}
