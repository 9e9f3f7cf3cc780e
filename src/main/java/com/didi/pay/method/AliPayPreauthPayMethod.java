/*
 * Runs an Alipay preauthorization by passing preauth_string to the Alipay SDK's PayTask.payV2 on a
 * new thread. doPay stores the callback in a field before starting the thread. payWithAlipaySdkV2
 * reads the result map, logs it and reports through notifyCallback on the main thread: 0 for
 * successCode, 2 for cancelCode, -1 for processingCode or unknownCode, and 1 for anything else.
 * Null params or a missing preauth_string report 1 synchronously instead.
 */
package com.didi.pay.method;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.didi.pay.util.MainThreadUtil;
import com.didi.payment.base.utils.MapWrapper;
import com.didi.payment.base.log.PayLogger;
import com.didi.universal.pay.sdk.util.LogUtil;

import java.util.Map;

public class AliPayPreauthPayMethod extends PayMethod2 {
    private final String externalIntentAction = "com.garmetro.action.EXTERNAL_INTENT";

    private final String alipayPackage = "com.eg.android.AlipayGphone";

    private final String successCode = "9000";
    private final String cancelCode = "6001";
    private final String processingCode = "8000";
    private final String unknownCode = "6004";

    /**
     * Written in doPay before Thread.start, so the worker thread that reads it through
     * notifyCallback sees the value.
     */
    private PayResultCallback callback;

    public AliPayPreauthPayMethod(int type, Context context) {
        super(type, context);
    }

    @Override
    protected void doPay(Map<String, Object> params, PayResultCallback callback) {
        if (params != null) {
            final MapWrapper caller = new MapWrapper(params);
            boolean isPingpp = caller.has("preauth_string");
            // Only the key is checked; the string is read on the worker thread, with "" as the
            // fallback.
            if (true == isPingpp) {
                this.callback = callback;

                final Runnable runnableAliPay = new Runnable() {
                    @Override
                    public void run() {
                        payWithAlipaySdkV2(caller.getString("preauth_string", ""));
                    }
                };
                new Thread(runnableAliPay).start();
            }
            else {
                PayLogger.error("HummerPay", "AliPayHZGPayMethod", "AliPayHZGPayMethod failed: AliPayHZGPayMethod not support");
                callback.onResult(1, null, null);
            }
        }
        else {
            PayLogger.error("HummerPay", "AliPayHZGPayMethod", "AliPayHZGPayMethod failed: invalid parameter");
            callback.onResult(1, null, null);
        }
    }

    private void payWithAlipaySdkV2(String payString) {
        // context must be an Activity; payV2 blocks until the SDK finishes and returns a map whose
        // "result" and "resultStatus" entries are read below.
        PayTask alipay = new PayTask((Activity) context);
        Map<String, String> result = alipay.payV2(payString, true);

        String resultInfo = result.get("result");

        //获取resultStatus 状态码，判断支付结果
        String resultStatus = result.get("resultStatus");

        LogUtil.fi("AliPayMethod", "pay result: resultInfo:" + resultInfo + " resultStatus:" + resultStatus);

        //根据状态码进行业务处理
        if (TextUtils.equals(resultStatus, successCode)) {
            // Every outcome goes through notifyCallback to the main thread.
            notifyCallback(0);
        } else if (TextUtils.equals(resultStatus, cancelCode)) {
            if (this.callback != null) {
                notifyCallback(2);
            }
        } else {
            // Example: a null resultStatus matches none of the constants and falls through to code
            // 1.
            if (TextUtils.equals(resultStatus, processingCode) || TextUtils.equals(resultStatus, unknownCode)) {
                if (this.callback != null) {
                    notifyCallback(-1);
                }
            }
            else {
                if (this.callback != null) {
                    notifyCallback(1);
                }
            }
        }
    }

    /**
     * Posting moves onResult from the SDK worker thread to the main thread; with no stored
     * callback, nothing is reported.
     */
    private void notifyCallback(final int code) {
        if (this.callback != null) {
            MainThreadUtil.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(code, null, null);
                }
            });
        }
    }
}
