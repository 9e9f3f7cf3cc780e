/*
 * Wraps the QQ open-pay SDK. registerApp creates an IOpenApi and stores the app id in QQPayHolder,
 * so QQPayEntryActivity can later build its own IOpenApi. registerApp must come before
 * isInstalled, which reports false before registration and after unregisterApp. sign opens a URL
 * by VIEW intent and reports only failures. The listener lives in QQPayHolder, shared with the
 * entry activity, and failures reach it synchronously on the caller's thread.
 */
package com.didi.payment.thirdpay.channel.qq;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.didi.payment.thirdpay.api.QQPayApi;
import com.didi.payment.thirdpay.api.QQResultListener;
import com.didi.payment.thirdpay.util.PayLog;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;

public class QQPayChannel implements QQPayApi {

    private IOpenApi openApi;
    private Context context;

    public QQPayChannel(Context context) {
        this.context = context;
    }

    @Override
    public void registerApp(String appId) {
        // A null context or an empty id leaves any earlier openApi and holder app id unchanged.
        if (context == null || TextUtils.isEmpty(appId)) {
            return;
        }
        openApi = OpenApiFactory.getInstance(context, appId);
        QQPayHolder.getInstance().setAppId(appId);
        PayLog.print("QQPay", "QQ registerApp = " + appId);
    }

    @Override
    public void unregisterApp() {
        // The app id in QQPayHolder is kept, so QQPayEntryActivity can still build its API.
        openApi = null;
        PayLog.print("QQPay", "QQ unregisterApp");
    }

    @Override
    public boolean isInstalled() {
        if (openApi != null) {
            PayLog.print("QQPay", "QQ isInstalled false");
            return openApi.isMobileQQInstalled();
        }
        return false;
    }

    @Override
    public void sign(Context context, String signUrl) {
        if (context == null || TextUtils.isEmpty(signUrl)) {
            PayLog.print("QQPay", "QQ sign failure");
            notifyResult(-9999999);
            return;
        }
        try {
            Uri uri = Uri.parse(signUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            PayLog.print("QQPay", "QQ sign uri = " + uri.toString());
        } catch (Exception e) {
            PayLog.print("QQPay", "QQ sign failure");
            notifyResult(-9999999);
        }
    }

    @Override
    public void setResultListener(QQResultListener resultListener) {
        // Stored in the shared holder rather than on this instance, so QQPayEntryActivity reads
        // the same listener.
        QQPayHolder.getInstance().setResultListener(resultListener);
    }

    private void notifyResult(int errCode, String... errStr) {
        QQPayResult result = new QQPayResult();
        result.errCode = errCode;
        if (errStr != null && errStr.length >= 1) {
            result.errStr = errStr[0];
        }
        PayLog.print("QQPay", "QQ onQQPayResult errCode = " + result.errCode + " errStr = " + result.errStr);
        // Calls the listener directly on the current thread; with no listener the result is
        // dropped.
        if (QQPayHolder.getInstance().getResultListener() != null) {
            QQPayHolder.getInstance().getResultListener().onQQPayResult(result);
        }
    }

}
