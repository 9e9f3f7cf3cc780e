package com.didi.payment.auth.feature.verify.activity;

public class VerifyEmptyActivity extends androidx.fragment.app.FragmentActivity {
}
