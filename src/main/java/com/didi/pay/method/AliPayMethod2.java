/*
 * Pays with Alipay from a pay_string, either by opening it as an alipays URI or by handing it to
 * the Alipay SDK's PayTask. doPay keeps the callback in a field and does the work on a new thread,
 * since PayTask.pay blocks until the user finishes. The URI path waits for a local broadcast of
 * externalIntentAction and reports 0. The SDK path maps resultStatus to 0 for success, 2 for
 * cancel, -1 for processing or unknown and 1 otherwise, then records the raw result with
 * PayTracker and RavenSdk. Both paths report through notifyCallback on the main thread.
 */
package com.didi.pay.method;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alipay.sdk.app.PayTask;
import com.didi.pay.model.AliPayResult;
import com.didi.pay.util.MainThreadUtil;
import com.didi.payment.base.tracker.PayTracker;
import com.didi.payment.base.utils.MapWrapper;
import com.didi.payment.base.log.PayLogger;
import com.didi.raven.RavenSdk;

import java.util.HashMap;
import java.util.Map;

public class AliPayMethod2 extends PayMethod2{
    /**
     * Prefix test only: a pay string starting with this is opened as a URI, and anything else goes
     * to the SDK.
     */
    private final String alipayScheme = "alipays://platformapi/startapp";
    private final String externalIntentAction = "com.garmetro.action.EXTERNAL_INTENT";

    /**
     * Compared with resultStatus by string equality in payWithAlipaySdk; each constant maps to one
     * callback code.
     */
    private final String successCode = "9000";
    private final String cancelCode = "6001";
    private final String processingCode = "8000";
    private final String unknownCode = "6004";

    /**
     * Set in doPay before the worker thread starts, so the thread sees it; a later doPay replaces
     * it.
     */
    private PayResultCallback callback;

    /**
     * Unregisters itself first so only one broadcast counts; it reports 0 without reading the
     * intent.
     */
    private BroadcastReceiver returnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LocalBroadcastManager.getInstance(AliPayMethod2.this.context).unregisterReceiver(returnReceiver);
            notifyCallback(0);
        }
    };

    public AliPayMethod2(int type, Context context) {
        super(type, context);
    }

    @Override
    protected void doPay(Map<String, Object> params, PayResultCallback callback) {
        // A missing pay_string key reports 1 synchronously on the caller's thread, and the
        // callback is not stored.
        MapWrapper caller = new MapWrapper(params);
        if (caller.has("pay_string")) {
            final String payString = caller.getString("pay_string", "");
            this.callback = callback;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (payString.startsWith(alipayScheme)) {
                        launchAlipayUri(payString);
                    }
                    else {
                        payWithAlipaySdk(payString);
                    }
                }
            }).start();
        }
        else {
            callback.onResult(1, null, null);
        }
    }

    /**
     * Here a failure to register or launch reports 1, whereas AliPayHzgPayMethod reports -1 for
     * the same case.
     */
    private void launchAlipayUri(String payString) {
        try {
            IntentFilter returnFilter = new IntentFilter(externalIntentAction);
            LocalBroadcastManager.getInstance(context).registerReceiver(returnReceiver, returnFilter);

            Intent intent = new Intent();
            intent.setData(Uri.parse(payString));
            context.startActivity(intent);
        }
        catch (Exception e) {
            e.printStackTrace();
            notifyCallback(1);
        }
    }

    private void payWithAlipaySdk(String payString) {
        // context must be an Activity for this cast; the true argument asks the SDK to show its
        // loading view, and the call blocks this worker thread until the SDK returns.
        String payResultString = new PayTask((Activity) context).pay(payString, true);
        PayLogger.info("HummerPay", "AliPayMethod",
                "AliPayResult, raw: " + payResultString);
        final AliPayResult alipayResult = new AliPayResult(payResultString);
        String payStatus = alipayResult.getResult();
        String statusCode = alipayResult.getResultStatus();
        PayTracker.create()
                .tag("hummer_pay")
                .tag("AliPayMethod")
                .event("onPayResult")
                .param("channel", "AliPay")
                .param("code", statusCode)
                .param("msg", payStatus)
                .param("memo", alipayResult.getMemo())
                .param("raw", payResultString)
                .track();
        // Example: resultStatus "6001" matches cancelCode and gives 2, "8000" gives -1, and null
        // or any unlisted status gives 1, since TextUtils.equals is false for those.
        if (TextUtils.equals(statusCode, this.successCode)) {
            notifyCallback(0);
        } else if (TextUtils.equals(statusCode, this.cancelCode)) {
            notifyCallback(2);
        } else if (TextUtils.equals(statusCode, processingCode)
                || TextUtils.equals(statusCode, unknownCode)) {
            notifyCallback(-1);
        } else {
            notifyCallback(1);
        }
        // 记录支付结果
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("code", statusCode);
        data.put("msg", payStatus);
        data.put("memo", alipayResult.getMemo());
        data.put("raw", payResultString);
        // Runs after the result has been posted, so delivery to the caller does not wait on this
        // tracking; the data carries the same fields as the PayTracker event.
        RavenSdk.getInstance().trackEvent("1190", "onPayResult_Ali", data);
    }

    /**
     * Posts to the main thread so that onResult never runs on the SDK worker thread; it does
     * nothing when no callback has been stored.
     */
    private void notifyCallback(final int code) {
        if (callback != null) {
            MainThreadUtil.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(code, null, null);
                }
            });
        }
    }
}
