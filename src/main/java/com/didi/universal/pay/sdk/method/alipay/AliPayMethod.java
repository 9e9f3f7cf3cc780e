/*
 * Pays with the external payment app, choosing one of two paths from zfbParams.payString in the
 * prepay info. A string that starts with the app's scheme prefix is opened as a URI, and
 * completion arrives as a local broadcast. Any other string goes to the payment SDK's PayTask,
 * whose status code is mapped to a callback and a ThirdPayResult. pay() runs either path on a new
 * thread, and the callbacks are posted to the main looper. The channel id is whatever the
 * constructor received.
 */
package com.didi.universal.pay.sdk.method.alipay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alipay.sdk.app.PayTask;
import com.didi.pay.model.AliPayResult;
import com.didi.universal.pay.sdk.method.internal.PayMethod;
import com.didi.universal.pay.sdk.method.model.AliPayModel;
import com.didi.universal.pay.sdk.method.model.PrepayInfo;
import com.didi.universal.pay.sdk.model.ThirdPayResult;
import com.didi.universal.pay.sdk.util.LogUtil;

public class AliPayMethod<T extends PrepayInfo> extends PayMethod {
    private final String ALISIGNBR_ACTION   = "com.garmetro.action.EXTERNAL_INTENT";
    private final String PAY_STRING_ALIPAYS = "alipays://platformapi/startapp";

    /** 交易返回码*/
    private final String CODE_SUCCESS    = "9000";//订单支付成功
    private final String CODE_CANCEL     = "6001";//用户中途取消
    private final String CODE_PROCESSING = "8000";//正在处理中
    private final String CODE_UNKNOW     = "6004";//支付结果未知

    public AliPayMethod(Context context, int channelId) {
        super(context);
        mChannelId = channelId;
    }

    private int mChannelId;

    /**
     * Registered only on the scheme path; it unregisters itself on the first matching local
     * broadcast and reports success, so the SDK path never goes through it.
     */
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
                // zfbParams is read without a null check; isAvailable is what reports whether it
                // is set.
                AliPayModel params = info.zfbParams;
                // A string beginning with the scheme prefix held in PAY_STRING_ALIPAYS launches
                // the app directly, and an order string without that prefix is handed to the SDK.
                if (params.payString.startsWith(PAY_STRING_ALIPAYS)) {
                    launchAliPayScheme(params.payString);
                } else {
                    payWithSdk(params.payString);
                }
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    private void launchAliPayScheme(String data) {
        try {
            //启动支付宝后通过广播通知
            IntentFilter intentFilter = new IntentFilter(ALISIGNBR_ACTION);
            LocalBroadcastManager.getInstance(mContext).registerReceiver(aliSignBR, intentFilter);
            //通过支付宝的scheme启动支付宝
            Intent intent = new Intent();
            intent.setData(Uri.parse(data));
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            notifyError(0, "");
        }
    }

    private void payWithSdk(String payString) {
        // mContext must be an Activity, or the cast throws on the worker thread. PayTask.pay
        // blocks until the payment screen returns, which is why it runs on the thread started in
        // pay().
        PayTask alipay = new PayTask((Activity) mContext);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(payString, true);
        AliPayResult payResult = new AliPayResult(result);

        String resultInfo = payResult.getResult();
        // 状态码
        String resultStatus = payResult.getResultStatus();

        LogUtil.fi("AliPayMethod", "pay result: "
                + "resultInfo:" + resultInfo + " resultStatus:" + resultStatus);

        // resultStatus 为"9000"则代表支付成功
        if (TextUtils.equals(resultStatus, CODE_SUCCESS)) {
            notifyComplete();
            notifyResult(ThirdPayResult.PAY_SUCCESS);
        } else if (TextUtils.equals(resultStatus,CODE_CANCEL)) {
            notifyError(1, "");
            notifyResult(ThirdPayResult.PAY_CANCEL);
        } else if (TextUtils.equals(resultStatus,CODE_PROCESSING)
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
        return payInfo == null ? false : (payInfo.zfbParams != null);
    }

    @Override
    public int getChannelId() {
        return mChannelId;
    }


    @Override
    public <T> boolean isSupported(T info) {
       // Returns true without inspecting info or checking for an installed app.
       return true;
    }

}
