/*
 * Pays by opening the no_middle_sign_url from the prepay info's huazhigo_params as a URI, then
 * waits for a local broadcast to report completion. pay() hands the work to a new thread.
 * launchAliPayScheme registers aliSignBR before it starts the activity, and the receiver
 * unregisters itself on the first broadcast and reports success. Results reach mCallBack on the
 * main thread through notifyComplete or notifyError. isSupported depends only on whether the app's
 * package is installed, and isAvailable only on huazhigo_params being present.
 */
package com.didi.universal.pay.sdk.method.alipay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.payment.base.utils.PayLogUtils;
import com.didi.universal.pay.sdk.method.internal.PayMethod;
import com.didi.universal.pay.sdk.method.model.HuazhigoParams;
import com.didi.universal.pay.sdk.method.model.PrepayInfo;
import com.didi.universal.pay.sdk.util.LogUtil;

public class AliPayHZGMethod<T extends PrepayInfo> extends PayMethod {
    private final String ALISIGNBR_ACTION  = "com.garmetro.action.EXTERNAL_INTENT";
    private final String ALISIG_PACK_NAME  = "com.eg.android.AlipayGphone";
    private final String PAY_STRING_ALIPAYS = "alipays://platformapi/startapp";

    /** 交易返回码*/
    private final String CODE_SUCCESS       = "9000";//订单支付成功
    private final String CODE_CANCEL        = "6001";//用户中途取消
    private final String CODE_PROCESSING    = "8000";//正在处理中
    private final String CODE_UNKNOW        = "6004";//支付结果未知

    /**
     * Only broadcasts sent through this process's LocalBroadcastManager with the matching action
     * reach it; each registration gives at most one success because the receiver removes itself
     * before reporting.
     */
    private BroadcastReceiver aliSignBR = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(this);
            notifyComplete();
        }

    };

    public AliPayHZGMethod(Context context) {
        super(context);
    }

    @Override
    public void pay(final PrepayInfo info) {
        // The launch runs on a new worker thread. The callbacks are posted to the main looper in
        // notifyComplete and notifyError. A missing huazhigo_params is reported through notifyError.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                 HuazhigoParams params = info.huazhigo_params;
                if (params == null) {
                    notifyError(0, "");
                    return;
                }
                launchAliPayScheme(params.no_middle_sign_url);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * The intent carries only a data URI, so the system picks the activity that handles that
     * scheme; any exception from registering or starting, such as no handler being found, is
     * reported as error code 0 with an empty message.
     */
    private void launchAliPayScheme(String data){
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

    /**
     * A fresh Handler on the main looper lets this be called from the worker thread or from the
     * receiver while the callback always runs on the UI thread; mCallBack is checked when the
     * posted task runs, not when it is posted.
     */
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

    private boolean isAlipayInstalled(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }

        // getApplicationInfo throws when the package is unknown, and the catch turns that into
        // false; GET_UNINSTALLED_PACKAGES also counts a package that was removed but kept its
        // data.
        ApplicationInfo appinfo = null;
        try {
            appinfo = mContext.getPackageManager().getApplicationInfo(pkgName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (Exception e) {
            PayLogUtils.d("PayMethod", "AliPayHZGMethod", "com.eg.android.AlipayGphone not install");
            return false;
        }

        return appinfo != null;
    }

    @Override
    public <T> boolean isAvailable(T info) {
        PrepayInfo payInfo = (PrepayInfo) info;
        // Availability checks huazhigo_params, which pay() reads.
        return payInfo == null ? false : (payInfo.huazhigo_params != null);
    }

    @Override
    public <T> boolean isSupported(T info) {
        return isAlipayInstalled(ALISIG_PACK_NAME);
    }

    @Override
    public int getChannelId() {
        return 2005;
    }
}
