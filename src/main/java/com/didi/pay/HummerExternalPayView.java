/*
 * Hosts a Hummer JS payment page for the travel bundle and forwards its result as a local
 * broadcast. The constructor sets the PayRouterManager router and starts a remote bundle fetch;
 * the fetch outcome is only logged and tracked. initManager must be called separately to load the
 * bundle, falling back to a local read, and to evaluate it on the view's thread. When the JS side
 * reports a result, dispatchResult broadcasts it within the app.
 */
package com.didi.pay;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.hummerx.BundleHelper;
import com.didi.hummerx.bundle.data.BundleInfo;
import com.didi.payment.base.tracker.PayTracker;
import com.didi.payment.base.util.PayLogUtil;
import com.didi.payment.hummer.base.UPHMBaseView;
import com.didi.pay.router.PayRouterManager;
import com.didi.raven.RavenSdk;

import java.util.HashMap;

import org.json.JSONObject;

public class HummerExternalPayView extends UPHMBaseView implements JsResultHandler {

    private PayResultListener payResultListener;

    public HummerExternalPayView(Context context) {
        super(context);
        setRouterFactory(new PayRouterManager());
        fetchBundle();
    }

    @Override
    public void setListener(PayResultListener _payResultListener) {
        payResultListener = _payResultListener;
    }

    /**
     * t marks the start, so the reported cost covers the load, any fallback read and the
     * evaluation. For example, if evaluation ends 120 ms after t, the cost is 120 ms, however long
     * the load alone took.
     */
    public void initManager() {
        final long t = System.currentTimeMillis();
        PayLogUtil.debug("HummerPay", "HummerGeneralPayView", "readJs...");
        BundleHelper.loadJsBundle(getContext(), "unipay_hummer_general_travel", "unipay.hummer.travel", "JsBundles", new BundleHelper.SimpleCallback() {
            @Override
            public void onLoaded(BundleInfo bundleInfo) {
                BundleInfo bundleInfoLocal = bundleInfo;
                // A null result or an empty script falls back to the copy read from JsBundles
                // under the same name.
                if (bundleInfo == null || TextUtils.isEmpty(bundleInfo.strJs)) {
                    bundleInfoLocal = BundleHelper.readJsBundle(getContext(), "unipay.hummer.travel", "JsBundles");
                }

                PayLogUtil.info("HummerPay", "HummerGeneralPayView", "readJs finish, name: unipay.hummer.travel, version: " + bundleInfoLocal.version + ", cost: " + (System.currentTimeMillis() - t) + "ms.");
                final BundleInfo finalBundleInfo = bundleInfoLocal;
                // post queues the evaluation on the view's UI thread.
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Only a null script aborts; an empty script from the fallback is still
                        // evaluated.
                        if (finalBundleInfo.strJs == null) {
                            PayLogUtil.error("HummerPay", "HummerGeneralPayView", "readJs failed.");
                            PayTracker.getInstance().exception("CATCHED_EXCEPTION", "BundleHelper readJs failed.", "name: unipay.hummer.travel").track();
                            // The error detail uses the first load's bundleInfo, not the fallback
                            // result.
                            RavenSdk.getInstance().trackError("1190", "HummerExternalPayView_onJsLoaded_fail", bundleInfo == null ? "js path is null" : bundleInfo.toString());
                            return;
                        }
                        PayTracker.getInstance().event("hummer_pay").category("read_js").attr("version", finalBundleInfo.version).attr("url", finalBundleInfo.bundleUrl).track();
                        evaluateJs(finalBundleInfo.strJs);

                        long cost = System.currentTimeMillis() - t;
                        PayLogUtil.info("HummerPay", "HummerGeneralPayView", "render finish, cost " + cost + "ms.");
                        PayTracker.getInstance().event("hummer_statistics").category("renderCost").tag("unipay").attr("cost", cost).track();
                        HashMap<String, Object> dataMap = new HashMap<String, Object>();
                        dataMap.put("bundleInfo", finalBundleInfo.toString());
                        dataMap.put("cost", cost);
                        RavenSdk.getInstance().trackEvent("1190", "HummerExternalPayView_onJsLoaded_succ", dataMap);
                    }
                });
            }
        });
    }

    /**
     * Serializes data into the "data" extra under a fixed action and sends it with
     * LocalBroadcastManager, so only receivers in this app process get it. data must not be null,
     * and payResultListener is not used here.
     */
    @Override
    public void dispatchResult(JSONObject data) {
        Intent intent = new Intent();
        intent.putExtra("data", data.toString());
        intent.setAction("com.garmetro.action.PAYRESULT");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    /**
     * On failure, reports the exception message, or an empty string when e is null or has no
     * message.
     */
    private void fetchBundle() {
        BundleHelper.fetchJsBundle(getContext(), "unipay_hummer_general_travel", new BundleHelper.LoadCallback() {
            @Override
            public void onSuccess(BundleInfo bundleInfo) {
                PayLogUtil.info("HummerPay", "HummerGeneralPayView", "fetch js bundle[unipay_hummer_general_travel] success. version: " + bundleInfo.version);
            }

            @Override
            public void onError(Exception e) {
                PayLogUtil.errorWithThrowable("HummerPay", "HummerGeneralPayView", "fetch js bundle[unipay_hummer_general_travel] failed.", e);
                PayTracker.getInstance().exception("CATCHED_EXCEPTION", "BundleHelper fetchJsBundle failed, key: unipay_hummer_general_travel", "").throwable(e).track();
                RavenSdk.getInstance().trackError("1190", "HummerExternalPayView_fetchBundle_fail", e != null && !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "");
            }
        });
    }
}
