package com.didi.payment.paymethod.sign.channel.paypay.activity;

public class PayPaySignWebActivity extends androidx.fragment.app.FragmentActivity {
}
