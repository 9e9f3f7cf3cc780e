package com.didi.payment.paymethod.sign.channel.paypal.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.didi.payment.base.router.ActivityRouter;
import com.didi.payment.base.view.webview.PayFusionWebActivity;
import com.didi.payment.base.view.webview.WebModel;

/**
 * PayPal sign page: opens the sign url; reaching the back url ends the page with RESULT_OK, leaving
 * it any other way gives RESULT_CANCELED.
 */
public class PayPalSignWebActivity extends PayFusionWebActivity {
    private String backUrl;

    public static void start(Activity from, String url, String backUrl, int pollingTimes, int pollingFrequency, ActivityRouter.ResultCallback callback) {
        WebModel model = new WebModel();
        model.url = url;
        Intent intent = new Intent(from, PayPalSignWebActivity.class);
        intent.putExtra("WEB_MODEL", model);
        intent.putExtra("back_url", backUrl);
        intent.putExtra("polling_times", pollingTimes);
        intent.putExtra("polling_frequency", pollingFrequency);
        ActivityRouter.with(from).startForResult(intent, callback);
    }

    @Override
    protected boolean parseIntent() {
        backUrl = getIntent() != null ? getIntent().getStringExtra("back_url") : null;
        setUrlLoadingInterceptor(new com.didi.payment.base.view.webview.interceptor.UrlLoadingInterceptor() {
            @Override
            public boolean intercept(WebView view, String url) {
                if (!TextUtils.isEmpty(backUrl) && url != null && url.startsWith(backUrl)) {
                    setResult(Activity.RESULT_OK);
                    finish();
                    return true;
                }
                return false;
            }
        });
        return super.parseIntent();
    }
}
