package com.didi.payment.paymethod.sign.channel.paypal.activity;

public class PayPalSignWebActivity extends androidx.fragment.app.FragmentActivity {
}
