/*
 * Hosts a script-driven payment page. The constructors pick the bundle name and host and start a
 * background bundle fetch; initManager later loads the bundle, falls back to a local copy, and
 * evaluates it on the UI thread. Payment results arrive either from the script through onResult or
 * as a local broadcast carrying JSON. Both paths are reduced to a code, message and data for the
 * shared listener. The broadcast receiver is registered by the one-argument constructor and on
 * attach, and removed on detach or after its first broadcast.
 */
package com.didi.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.hummerx.bundle.data.BundleInfo;
import com.didi.payment.base.tracker.PayTracker;
import com.didi.payment.base.util.PayLogUtil;
import com.didi.payment.hummer.base.UPHMBaseView;
import com.didi.pay.router.PayRouterManager;
import com.didi.raven.RavenSdk;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HummerPayView extends UPHMBaseView implements JsResultHandler {
    /**
     * Per instance, so each view keeps the bundle name and host its constructor set.
     */
    private String bundleName = "Unipay_NetCar_China";
    private String bundleHost = "unipay.netcar.new.cn";
    /**
     * Static, so every instance shares it: the last setListener call on any view decides who
     * receives results from all of them.
     */
    private static PayResultListener listener;

    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregisters on the first broadcast, so each registration delivers at most one
            // result. Another result needs registerReceiver again, as onAttachedToWindow does.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            if (listener != null) {
                JSONObject result = new JSONObject();
                try {
                    // Broadcasts without a parseable "data" extra leave result empty, so the
                    // defaults below are reported.
                    String raw = intent.getStringExtra("data");
                    if (raw != null) {
                        result = new JSONObject(raw);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // With no data extra, or one that fails to parse, the call is onPayResult(-1, "",
                // null).
                int code = result.optInt("code", -1);
                String message = result.optString("message", "");
                Object data = result.opt("data");
                listener.onPayResult(code, message, data);
            }
        }
    };

    public HummerPayView(Context context) {
        super(context);
        // Sets this view's fields to the defaults.
        bundleName = "Unipay_NetCar_China";
        bundleHost = "unipay.netcar.new.cn";
        setRouterFactory(new PayRouterManager());
        fetchBundle();
        registerReceiver();
    }

    /**
     * Unlike the one-argument constructor, this one does not register the receiver. Broadcasts
     * reach such a view only after it is attached to a window.
     */
    public HummerPayView(Context context, String bundle, String host) {
        super(context);
        bundleName = bundle;
        bundleHost = host;
        setRouterFactory(new PayRouterManager());
        fetchBundle();
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.garmetro.action.PAYRESULT");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(resultReceiver, filter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerReceiver();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(resultReceiver);
    }

    @Override
    public void setListener(PayResultListener listener) {
        this.listener = listener;
    }

    public void initManager() {
        // Both cost figures use startTime. cost covers loading alone, while renderCost also covers
        // the wait for the posted runnable and evaluateJs.
        final long startTime = System.currentTimeMillis();
        PayLogUtil.debug("HummerPay", "HummerPayView", "readJs...");
        com.didi.hummerx.BundleHelper.loadJsBundle(getContext(), bundleName, bundleHost, "JsBundles", new com.didi.hummerx.BundleHelper.SimpleCallback() {
            @Override
            public void onLoaded(final BundleInfo bundle) {
                // The failure is reported here even though the fallback below may still load and
                // render a script.
                if (bundle == null || TextUtils.isEmpty(bundle.strJs)) {
                    PayTracker.getInstance().tag("tech_paycard_js_load_faild").commit();
                    Map param = new HashMap<String, Object>();
                    param.put("errmsg", bundle == null ? "js path is null" : bundle.toString());
                    RavenSdk.getInstance().trackEvent("YOUR_RAVEN_APP_ID", "HummerPayView_onJsLoaded_fail", param);
                }
                // an empty downloaded bundle falls back to the one read from JsBundles
                final BundleInfo finalBundle = (bundle == null || TextUtils.isEmpty(bundle.strJs)) ? com.didi.hummerx.BundleHelper.readJsBundle(getContext(), bundleHost, "JsBundles") : bundle;
                long cost = System.currentTimeMillis() - startTime;
                PayLogUtil.info("HummerPay", "HummerPayView", "readJs finish, name: " + bundleHost + ", version: " + finalBundle.version + ", cost: " + cost + "ms.");
                // Evaluation is posted to the view's UI thread. The logging and tracking around
                // this call run on whichever thread the loader calls back on.
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Only a null script counts as failure; an empty string would still be
                        // passed to evaluateJs. The error text describes the downloaded bundle,
                        // not the fallback.
                        if (finalBundle.strJs == null) {
                            PayLogUtil.error("HummerPay", "HummerPayView", "readJs failed.");
                            PayTracker.getInstance().exception("CATCHED_EXCEPTION", "BundleHelper readJs failed.", "name: " + bundleHost).commit();
                            RavenSdk.getInstance().trackError("YOUR_RAVEN_APP_ID", "HummerPayView_onJsLoaded_fail", bundle == null ? "js path is null" : bundle.toString());
                        } else {
                            PayTracker.getInstance().tag("hummer_pay").node("read_js").param("version", finalBundle.version).param("url", finalBundle.bundleUrl).commit();
                            evaluateJs(finalBundle.strJs);
                            long renderCost = System.currentTimeMillis() - startTime;
                            PayLogUtil.info("HummerPay", "HummerPayView", "render finish, cost " + renderCost + "ms.");
                            PayTracker.getInstance().tag("hummer_statistics").node("renderCost").tag("unipay").param("cost", renderCost).commit();
                            Map param = new HashMap<String, Object>();
                            param.put("cost", renderCost);
                            param.put("bundleInfo", finalBundle.toString());
                            RavenSdk.getInstance().trackEvent("YOUR_RAVEN_APP_ID", "HummerPayView_onJsLoaded_succ", param);
                        }
                    }
                });

                // Sent on every load, whether or not a script was found.
                PayTracker.getInstance().tag("tech_fin_global_dau").param("sdk_name", "com.weltetor.nova:unipay-psnger").param("sdk_version", "0.6.35.11-glidev3").commit();
                Map param = new HashMap<String, Object>();
                param.put("sdk_name", "com.weltetor.nova:unipay-psnger");
                param.put("sdk_version", "0.6.35.11-glidev3");
                RavenSdk.getInstance().trackEvent("YOUR_RAVEN_APP_ID", "tech_fin_global_dau", param);
            }
        });
    }

    @Override
    public void onResult(JSONObject result) {
        // Unlike the broadcast path, a missing message becomes null rather than "". The result
        // object itself must not be null.
        if (listener != null) {
            int code = result.optInt("code", -1);
            String message = result.optString("message", null);
            Object data = result.opt("data");
            listener.onPayResult(code, message, data);
        }
    }

    private void fetchBundle() {
        // Only logs and reports the outcome. The fetched BundleInfo is not kept here, and
        // initManager does its own load.
        com.didi.hummerx.BundleHelper.fetchJsBundle(getContext(), bundleName, new com.didi.hummerx.BundleHelper.LoadCallback() {
            @Override
            public void onSuccess(BundleInfo bundle) {
                PayLogUtil.info("HummerPay", "HummerPayView", "fetch js bundle[" + bundleName + "] success. version: " + bundle.version);
            }

            @Override
            public void onError(Exception e) {
                PayLogUtil.exception("HummerPay", "HummerPayView", "fetch js bundle[" + bundleName + "] failed.", e);
                PayTracker.getInstance().exception("CATCHED_EXCEPTION", "BundleHelper fetchJsBundle failed, key: " + bundleName, "").error(e).commit();
                RavenSdk.getInstance().trackError("YOUR_RAVEN_APP_ID", "HummerPayView_fetchBundle_fail", (e != null && !TextUtils.isEmpty(e.getMessage())) ? e.getMessage() : "");
            }
        });
    }
}
