/*
 * Acts as a pass-through page for bank-card payment returns. On creation it sends a local
 * broadcast with a fixed action and logs the incoming deeplink data. It then relaunches the
 * activity class that BankPayMethod holds and finishes itself. It keeps no state of its own.
 */
package com.didi.universal.pay.sdk.method.bankPay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.payment.base.utils.LogUtil;

/**
 * 接收银行卡支付返回的中间页
 * Note: 用来接收收银台返回到业务方前配置的deeplink，再转回activity
 */
public class SchemeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent mIntent = new Intent();
        mIntent.setAction("com.garmetro.action.bankPollAction");
        // LocalBroadcastManager only delivers to receivers registered in this app's process. The
        // broadcast goes out before the activity lookup, so it is sent even when that lookup
        // fails.
        LocalBroadcastManager.getInstance(this).sendBroadcast(mIntent);

        if (getIntent() != null) {
            LogUtil.info("UniversalPay", "SchemeActivity", "DataString: " + getIntent().getDataString());
        }

        if (BankPayMethod.getActivity() != null) {
            Class cls = BankPayMethod.getActivity().getClass();
            LogUtil.info("UniversalPay", "SchemeActivity", "return to activity: " + cls);
            // The intent is built from the stored activity's class and sets no flags. The launch
            // mode of that activity therefore decides whether an existing instance is reused.
            Intent intent = new Intent(this, cls);
            startActivity(intent);
        } else {
            LogUtil.error("UniversalPay", "SchemeActivity", "BankPayMethod Activity is null, could not return correctly.");
        }
        // Reached on both branches, so this page is never left on the back stack.
        finish();
    }
}
