package com.didi.payment.paymethod.sign.channel.paypay.activity;

import android.app.Activity;
import android.content.Intent;

import com.didi.payment.base.router.ActivityRouter;
import com.didi.payment.paymethod.sign.channel.paypal.activity.PayPalSignDetailActivity;

/** PayPay account detail: the PayPal detail page for channel 182. */
public class PayPaySignDetailActivity extends PayPalSignDetailActivity {
    public static void start(Activity from, String token, ActivityRouter.ResultCallback callback) {
        Intent intent = new Intent(from, PayPaySignDetailActivity.class);
        intent.putExtra("email", token);
        intent.putExtra("channel_type", 182);
        ActivityRouter.with(from).startForResult(intent, callback);
    }
}
