package com.didi.payment.paymethod.sign.channel.paypay.activity;

public class PayPaySignDetailActivity extends androidx.fragment.app.FragmentActivity {
}
