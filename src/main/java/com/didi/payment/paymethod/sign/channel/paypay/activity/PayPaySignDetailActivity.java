package com.didi.payment.paymethod.sign.channel.paypay.activity;

public class PayPaySignDetailActivity extends androidx.fragment.app.FragmentActivity {
    public static void start(android.app.Activity p0, java.lang.String p1, com.didi.sdk.fastframe.model.ResultCallback p2) {}
}
