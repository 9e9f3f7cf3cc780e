package com.didi.payment.auth.feature.verify.activity;

public class VerifyEmptyActivity extends androidx.fragment.app.FragmentActivity {
    public static void start(android.app.Activity p0, com.didi.payment.auth.open.feature.param.VerifyParam p1, com.didi.payment.auth.open.feature.callback.VerifyCallback p2) {}
}
