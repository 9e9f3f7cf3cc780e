/*
 * Starts an Alipay payment by opening the no_middle_sign_url from the params as a URI, but only
 * after checking that the Alipay package is installed. doPay stores the callback in a field and
 * launches the URI on a new thread. launchAlipayUri registers returnReceiver with the local
 * broadcast manager and then starts the activity, so the answer arrives when something broadcasts
 * externalIntentAction locally. The late results go through notifyCallback: a received broadcast
 * reports 0, and a launch exception reports -1. The failure checks in doPay report 1 straight
 * away.
 */
package com.didi.pay.method;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.pay.util.MainThreadUtil;
import com.didi.payment.base.utils.MapWrapper;
import com.didi.payment.base.log.PayLogger;

import java.util.Map;

public class AliPayHzgPayMethod extends PayMethod2 {
    /**
     * Action that returnReceiver listens for; any local broadcast with it ends the flow as a
     * success.
     */
    private final String externalIntentAction = "com.garmetro.action.EXTERNAL_INTENT";

    private final String alipayPackage = "com.eg.android.AlipayGphone";

    /**
     * Assigned only on the launch path in doPay and read by notifyCallback; a second doPay before
     * the first answer replaces the callback that receives it.
     */
    private PayResultCallback callback;

    /**
     * Unregisters itself before reporting, so only the first broadcast becomes a result; the
     * intent's contents are never read and the code is always 0.
     */
    private BroadcastReceiver returnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LocalBroadcastManager.getInstance(AliPayHzgPayMethod.this.context).unregisterReceiver(returnReceiver);
            notifyCallback(0);
        }
    };

    public AliPayHzgPayMethod(int type, Context context) {
        super(type, context);
    }

    @Override
    protected void doPay(Map<String, Object> params, PayResultCallback callback) {
        // The three failure branches report 1 directly to the passed callback on the caller's
        // thread: null params, Alipay not installed, and no no_middle_sign_url key.
        if (params != null) {
            if (isAlipayInstalled()) {
                final MapWrapper caller = new MapWrapper(params);
                // Only the key's presence is checked here; its value is read later on the worker
                // thread.
                boolean isPingpp = caller.has("no_middle_sign_url");
                if (true == isPingpp) {
                    this.callback = callback;

                    final Runnable runnableAliPay = new Runnable() {
                        @Override
                        public void run() {
                            launchAlipayUri(caller.getString("no_middle_sign_url", ""));
                        }
                    };
                    // The launch runs off the caller's thread, so doPay returns before any result;
                    // the answer comes later through notifyCallback.
                    new Thread(runnableAliPay).start();
                }
                else {
                    PayLogger.error("HummerPay", "AliPayHZGPayMethod", "AliPayHZGPayMethod failed: AliPayHZGPayMethod not support");
                    callback.onResult(1, null, null);
                }
            }
            else {
                PayLogger.error("HummerPay", "AliPayHZGPayMethod", "AliPayHZGPayMethod failed: no_middle_sign_url can not be null");
                callback.onResult(1, null, null);
            }
        }
        else {
            PayLogger.error("HummerPay", "AliPayHZGPayMethod", "AliPayHZGPayMethod failed: invalid parameter");
            callback.onResult(1, null, null);
        }
    }

    /**
     * Returns true only when the package manager yields application info for alipayPackage;
     * GET_UNINSTALLED_PACKAGES also matches packages removed with their data kept. Any exception,
     * such as NameNotFoundException, is logged and gives false.
     */
    private boolean isAlipayInstalled() {
        ApplicationInfo info = null;

        if (TextUtils.isEmpty(alipayPackage)) {
            return false;
        }

        try {
            info = context.getPackageManager().getApplicationInfo(alipayPackage,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (Exception e) {
            PayLogger.error("HummerPay", "AliPayHZGPayMethod", "com.eg.android.AlipayGphone not install");
            return false;
        }

        return info != null;
    }

    /**
     * The receiver is registered before startActivity so that a return broadcast sent soon after
     * launch is not missed; if either step throws, -1 is reported.
     */
    private void launchAlipayUri(String uri) {
        try {
            IntentFilter returnFilter = new IntentFilter(externalIntentAction);
            LocalBroadcastManager.getInstance(context).registerReceiver(returnReceiver, returnFilter);

            Intent intent = new Intent();
            intent.setData(Uri.parse(uri));
            context.startActivity(intent);
        }
        catch (Exception e) {
            e.printStackTrace();
            notifyCallback(-1);
        }
    }

    /**
     * Does nothing while callback is null; posting makes onResult run on the main thread even
     * though launchAlipayUri runs on a worker thread.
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
