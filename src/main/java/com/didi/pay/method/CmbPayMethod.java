/*
 * Pays through a bank, either in the bank's app or in a web page. doPay picks the app only when
 * app_pay_string is non-empty and CmbAppUtil.isAppAvailable is true; otherwise it routes
 * pay_string through a PayRouter. Each path launches first and then registers a one-shot local
 * broadcast receiver, and the result comes only from that receiver. The app path reports 0 on any
 * com.didi.pay.bank.native broadcast, while the web path reports the PayResult carried as
 * BANK_PAY_RESULT on com.didi.pay.bank.web. The constructor also keeps the context in a static
 * weak reference that getAppContext exposes.
 */
package com.didi.pay.method;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.pay.model.PayResult;
import com.didi.pay.router.PayRouterManager;
import com.didi.pay.util.CmbAppUtil;
import com.didi.pay.util.UrlUtil;
import com.didi.payment.base.router.impl.PayRouter;
import com.didi.payment.base.router.impl.RouterCallback;
import com.didi.payment.base.log.PayLogger;
import com.didi.payment.base.utils.PaymentUtils;
import com.didichuxing.security.safecollector.SafeCollector;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 招行三方对接
 */
public class CmbPayMethod extends PayMethod2 {
    /**
     * Static, so it is shared by all instances and holds the context of the most recently built
     * one; being weak, it does not keep that context alive.
     */
    private static WeakReference<Context> appContext;

    public CmbPayMethod(int type, Context context) {
        super(type, context);
        appContext = new WeakReference<>(context);
    }

    @Override
    protected void doPay(Map<String, Object> params, PayResultCallback callback) {
        // && binds tighter than ||, so this rejects null params or params with neither key; for
        // example, params with only app_pay_string pass.
        if (params == null || !params.containsKey("pay_string") && !params.containsKey("app_pay_string")) {
            callback.onResult(1, null, null);
            return;
        }

        // Both values are cast to String, so a non-String value under either key throws
        // ClassCastException.
        String payString = (String) params.get("pay_string");
        String appPayStr = (String) params.get("app_pay_string");
        // The web flow is used when there is no app string or the bank app is unavailable; in that
        // case an empty pay_string gives 1.
        if (TextUtils.isEmpty(appPayStr) || !CmbAppUtil.isAppAvailable(context)) {
            if (TextUtils.isEmpty(payString)) {
                callback.onResult(1, null, null);
                return;
            }
            PayLogger.info("HummerPay", "CMBPayMethod", "open cmb web");

            // Adds a lang query parameter, taken from PaymentUtils, to the web URL before routing.
            String parsedUrl = UrlUtil.appendQueryParam(payString, "lang", PaymentUtils.getParam(context, "lang"));
            final PayRouterManager router = new PayRouterManager();
            PayRouter manager = router.createRouter(parsedUrl);
            Map<String,Object> routerParams = new HashMap<>();
            routerParams.put("URL_TYPE", "CMB");
            routerParams.put("INTENT_FLAG", Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The router's own answer is ignored; the web result arrives only through
            // registerWebReceiver.
            manager.route(context, parsedUrl, routerParams, new RouterCallback() {

                @Override
                public void onResult(boolean success, Map<String, Object> results) {
                }
            });

            registerWebReceiver(callback);
        }
        else {
            // 加ReturnUrl

            PayLogger.info("HummerPay", "CMBPayMethod", "open cmb app");

            // The whole app string is URL-decoded before the return URL is rewritten; the
            // one-argument decode uses the platform default charset.
            String paramsNew = URLDecoder.decode(appPayStr);
            PayLogger.info("HummerPay", "CMBPayMethod", "replace RetUrl...");
            paramsNew = paramsNew.replace("MerchantRetUrl=diditaxi://didipay/callback",
                    "MerchantRetUrl=diditaxi://didipay/callback/"
                    + SafeCollector.getAppIdentifier(context)
                    + "/hummer");
            PayLogger.info("HummerPay", "CMBPayMethod", "paystr: " + paramsNew);

            Intent intent = new Intent();
            intent.setData(Uri.parse(paramsNew));
            intent.setAction("android.intent.action.VIEW");
            // An exception from startActivity is not caught here; it leaves doPay before
            // registerNativeReceiver runs, so no callback is made.
            context.startActivity(intent);
            // 注册
            registerNativeReceiver(callback);
        }
    }

    /**
     * The anonymous receiver unregisters itself on the first broadcast, so the callback fires
     * once; the intent is not read and the code is always 0.
     */
    private void registerNativeReceiver(final PayResultCallback callback) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.didi.pay.bank.native");
        LocalBroadcastManager.getInstance(this.context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                callback.onResult(0, null, null);
            }
        }, filter);
    }

    private void registerWebReceiver(final PayResultCallback callback) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.didi.pay.bank.web");
        LocalBroadcastManager.getInstance(this.context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);

                if (intent != null) {
                    // result.result is passed on as the code unchanged; a null intent or a missing
                    // extra gives 1.
                    PayResult result = (PayResult) intent.getSerializableExtra("BANK_PAY_RESULT");
                    if (result != null) {
                        callback.onResult(result.result, null, null);
                    } else {
                        callback.onResult(1, null, null);
                    }
                } else {
                    callback.onResult(1, null, null);
                }
            }
        }, filter);
    }

    /**
     * Returns null before any instance is built or after the referenced context has been
     * collected.
     */
    public static Context getAppContext() {
        if (appContext != null) {
            return appContext.get();
        }
        return null;
    }
}
