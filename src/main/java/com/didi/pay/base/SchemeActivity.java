/*
 * Handles an incoming scheme link. It broadcasts the local "com.didi.pay.bank.native" action, logs
 * the link data and starts a new activity of the class of the context held by CmbPayMethod. Only
 * the class is reused, not that instance. Without a held context it only logs an error. It
 * finishes itself in both cases.
 */
package com.didi.pay.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.pay.method.CmbPayMethod;
import com.didi.payment.base.utils.PayLogUtils;

public class SchemeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent localIntent = new Intent();
        localIntent.setAction("com.didi.pay.bank.native");
        LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);
        PayLogUtils.i("HummerPay", "SchemeActivity", "DataString: " + getIntent().getDataString());
        if (CmbPayMethod.getAppContext() != null) {
            Class cls = CmbPayMethod.getAppContext().getClass();
            PayLogUtils.i("HummerPay", "SchemeActivity", "return to activity: " + cls);
            Intent intent = new Intent(this, cls);
            startActivity(intent);
        } else {
            PayLogUtils.e("HummerPay", "SchemeActivity", "CMBPayMethod context is null, could not return correctly.");
        }
        finish();
    }
}
