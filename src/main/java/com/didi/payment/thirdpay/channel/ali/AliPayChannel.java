/*
 * Starts an external app through a VIEW intent for signing or verification URLs, and reports
 * failures to an AliResultListener. sign and verify take the same steps: they reject a null
 * context or empty URL, fire the intent, and turn any exception into notifyResult(-9999999). A
 * successful launch reports nothing from this class. The constructor's context is used only by
 * isInstalled, while the launch methods use the context they are given. Failure results are posted
 * to the main thread, whatever thread the call ran on.
 */
package com.didi.payment.thirdpay.channel.ali;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didi.payment.thirdpay.api.AliPayApi;
import com.didi.payment.thirdpay.api.AliResultListener;
import com.didi.payment.thirdpay.util.PackageUtils;
import com.didi.payment.thirdpay.util.PayLog;

public class AliPayChannel implements AliPayApi {

    /**
     * Kept only for isInstalled; a null value makes it report false.
     */
    private Context context;
    private AliResultListener listener;

    public AliPayChannel(Context context) {
        this.context = context;
    }

    @Override
    public void sign(Context context, String signUrl) {
        if (context == null || TextUtils.isEmpty(signUrl)) {
            PayLog.log("AliPay", "Ali sign failure");
            notifyResult(-9999999);
            return;
        }
        try {
            Uri uri = Uri.parse(signUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Needed when the given context is not an Activity, because startActivity then refuses
            // a launch that has no new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            PayLog.log("AliPay", "Ali sign signUrl = " + signUrl);
        } catch (Exception e) {
            PayLog.log("AliPay", "Ali sign failure");
            notifyResult(-9999999);
        }
    }

    @Override
    public void verify(Context context, String verifyUrl) {
        if (context == null || TextUtils.isEmpty(verifyUrl)) {
            PayLog.log("AliPay", "Ali verify failure");
            notifyResult(-9999999);
            return;
        }
        try {
            Uri uri = Uri.parse(verifyUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            PayLog.log("AliPay", "Ali verify verifyUrl = " + verifyUrl);
        } catch (Exception e) {
            PayLog.log("AliPay", "Ali verify failure");
            notifyResult(-9999999);
        }
    }

    @Override
    public boolean isInstalled() {
        if (this.context == null) {
            return false;
        }
        boolean isInstalled = PackageUtils.isPackageInstalled(this.context, "com.eg.android.AlipayGphone");
        PayLog.log("AliPay", "Ali isAppInstalled = " + isInstalled);
        return isInstalled;
    }

    @Override
    public void setResultListener(AliResultListener resultListener) {
        this.listener = resultListener;
    }

    private void notifyResult(final int errCode, String... errStr) {
        final AliPayResult result = new AliPayResult();
        result.errCode = errCode;
        // Callers in this class pass no strings, so errStr stays null and the log shows null.
        if (errStr != null && errStr.length >= 1) {
            result.errStr = errStr[0];
        }
        PayLog.log("AliPay", "Ali onAliPayResult errCode = " + result.errCode + " errStr =  " + result.errStr);
        //保证线程
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The field is read when the runnable runs, not when notifyResult is called, so
                // the listener set at delivery time receives the result.
                if (listener != null) {
                    listener.onAliPayResult(result);
                }
            }
        });
    }


}
