package com.didi.payment.paymethod.sign.channel.paypay.activity;

import android.app.Activity;
import android.content.Intent;

import com.didi.payment.base.router.ActivityRouter;
import com.didi.payment.base.view.webview.WebModel;
import com.didi.payment.paymethod.sign.channel.paypal.activity.PayPalSignWebActivity;

/** PayPay sign page: the same flow as the PayPal one (back url ends it with RESULT_OK). */
public class PayPaySignWebActivity extends PayPalSignWebActivity {
    public static void start(Activity from, String url, String backUrl, int pollingTimes, int pollingFrequency, ActivityRouter.ResultCallback callback) {
        WebModel model = new WebModel();
        model.url = url;
        Intent intent = new Intent(from, PayPaySignWebActivity.class);
        intent.putExtra("WEB_MODEL", model);
        intent.putExtra("back_url", backUrl);
        intent.putExtra("polling_times", pollingTimes);
        intent.putExtra("polling_frequency", pollingFrequency);
        ActivityRouter.with(from).startForResult(intent, callback);
    }
}
