/*
 * Runs a pre-authorization through the payment SDK. pay() starts a new thread that reads
 * preauth_params.preauth_string from the prepay info and passes it to PayTask.payV2. The returned
 * status is mapped to a main-thread callback on mCallBack plus a ThirdPayResult through
 * notifyResult. Missing params are reported by pay() itself as a failure, with the same pair of
 * notifications.
 */
package com.didi.universal.pay.sdk.method.alipay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alipay.sdk.app.PayTask;
import com.didi.universal.pay.sdk.method.internal.PayMethod;
import com.didi.universal.pay.sdk.method.model.ALiPayPreAuthParams;
import com.didi.universal.pay.sdk.method.model.PrepayInfo;
import com.didi.universal.pay.sdk.model.ThirdPayResult;
import com.didi.universal.pay.sdk.util.LogUtil;

import java.util.Map;

public class AliPayPreAuthMethod<T extends PrepayInfo> extends PayMethod {
    private final String ALISIGNBR_ACTION   = "com.garmetro.action.EXTERNAL_INTENT";

    private final String PAY_STRING_ALIPAYS = "alipays://platformapi/startapp";

    /** 交易返回码*/
    private final String CODE_SUCCESS    = "9000";//订单支付成功
    private final String CODE_CANCEL     = "6001";//用户中途取消
    private final String CODE_PROCESSING = "8000";//正在处理中
    private final String CODE_UNKNOW     = "6004";//支付结果未知

    /**
     * Returned unchanged by getChannelId, so the creator decides which channel this instance
     * reports.
     */
    private int mChannelId;

    public AliPayPreAuthMethod(Context context, int channelId) {
        super(context);
        mChannelId = channelId;
    }

    private BroadcastReceiver aliSignBR = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(this);
            notifyComplete();
        }
    };

    @Override
    public void pay(final PrepayInfo info) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                ALiPayPreAuthParams params = info.preauth_params;
                // A missing or empty preauth_string is reported to the caller as a failure.
                if (params != null && !TextUtils.isEmpty(params.preauth_string)) {
                    payPreAuthString(params.preauth_string);
                } else {
                    notifyError(0, "");
                    notifyResult(ThirdPayResult.PAY_FAIL);
                }
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * payV2 returns the outcome as a map; the status is read from key resultStatus and the message
     * from key result. A missing key yields null, which falls into the failure branch. mContext
     * must be an Activity for the cast to succeed.
     */
    private void payPreAuthString(final String payString) {
        PayTask alipay = new PayTask((Activity)mContext);

        Map<String, String> result = alipay.payV2(payString, true);

        String resultInfo = result.get("result");
        // 状态码
        String resultStatus = result.get("resultStatus");

        LogUtil.fi("AliPayMethod", "pay result: "
                + "resultInfo:" + resultInfo + " resultStatus:" + resultStatus);

        // resultStatus 为"9000"则代表支付成功
        if (TextUtils.equals(resultStatus, CODE_SUCCESS)) {
            notifyComplete();
            notifyResult(ThirdPayResult.PAY_SUCCESS);
        } else if (TextUtils.equals(resultStatus, CODE_CANCEL)) {
            notifyError(1, "");
            notifyResult(ThirdPayResult.PAY_CANCEL);
        } else if (TextUtils.equals(resultStatus, CODE_PROCESSING)
                || TextUtils.equals(resultStatus, CODE_UNKNOW)) {
            notifyComplete();
            notifyResult(ThirdPayResult.PAY_UNKNOW);
        } else {
            // 其他值判断为支付失败
            notifyError(0, "");
            notifyResult(ThirdPayResult.PAY_FAIL);
        }

    }

    private void notifyComplete() {
        Handler handler = new Handler(Looper.getMainLooper());

        handler.post(new Runnable() {
            public void run() {
                if (mCallBack != null) {
                    mCallBack.onSuccess();
                    LogUtil.fi("AliPayMethod", "AliPayMethod notifyComplete");
                }
            }
        });
    }

    /**
     * Posting to a new main-looper Handler means the worker thread never calls mCallBack directly;
     * nothing is delivered if mCallBack is null when the task runs.
     */
    private void notifyError(final int errCode, final String msg) {

        Handler handler = new Handler(Looper.getMainLooper());

        handler.post(new Runnable() {
            public void run() {
                if (mCallBack != null) {
                    mCallBack.onFailed(errCode, msg);
                    LogUtil.fi("AliPayMethod","errCode: " + errCode + ", msg: " + msg);
                }
            }
        });

    }

    @Override
    public <T> boolean isAvailable(T info) {
        PrepayInfo payInfo = (PrepayInfo) info;
        // Availability checks preauth_params, which pay() reads.
        return payInfo == null ? false : (payInfo.preauth_params != null);
    }

    @Override
    public int getChannelId() {
        return mChannelId;
    }

    @Override
    public <T> boolean isSupported(T info) {
       // Returns true regardless of info, so whether this method can be used rests entirely on
       // isAvailable.
       return true;
    }

}
