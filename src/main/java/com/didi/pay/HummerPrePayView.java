/*
 * Hosts the script-driven prepay page using a fixed bundle name and host. The constructor starts a
 * background fetch. initManager loads the bundle, falls back to the local JsBundles copy when the
 * download is missing or empty, and evaluates it on the UI thread. Results come only from the
 * script through onResult and go to this instance's listener. If setListener has not been called,
 * results are dropped.
 */
package com.didi.pay;

import android.content.Context;
import android.text.TextUtils;

import com.didi.hummerx.bundle.data.BundleInfo;
import com.didi.payment.base.tracker.PayTracker;
import com.didi.payment.base.util.PayLogUtil;
import com.didi.payment.hummer.base.UPHMBaseView;
import com.didi.pay.router.PayRouterManager;
import com.didi.raven.RavenSdk;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HummerPrePayView extends UPHMBaseView implements JsResultHandler {
    /**
     * Per instance, so each prepay view reports only to its own listener.
     */
    private PayResultListener listener;

    public HummerPrePayView(Context context) {
        super(context);
        setRouterFactory(new PayRouterManager());
        fetchBundle();
    }

    @Override
    public void setListener(PayResultListener listener) {
        this.listener = listener;
    }

    public void initManager() {
        // cost measures load time alone. renderCost, taken from the same start, also includes the
        // wait for the posted runnable and evaluateJs.
        final long startTime = System.currentTimeMillis();
        PayLogUtil.debug("HummerPay", "HummerPrePayView", "readJs...");
        com.didi.hummerx.BundleHelper.loadJsBundle(getContext(), "unipay_hummer_general_prepay", "unipay.hummer.general.prepay", "JsBundles", new com.didi.hummerx.BundleHelper.SimpleCallback() {
            @Override
            public void onLoaded(BundleInfo bundle) {
                // an empty downloaded bundle falls back to the one read from JsBundles
                final BundleInfo finalBundle = (bundle == null || TextUtils.isEmpty(bundle.strJs)) ? com.didi.hummerx.BundleHelper.readJsBundle(getContext(), "unipay.hummer.general.prepay", "JsBundles") : bundle;
                long cost = System.currentTimeMillis() - startTime;
                PayLogUtil.info("HummerPay", "HummerPrePayView", "readJs finish, name: unipay.hummer.general.prepay, version: " + finalBundle.version + ", cost: " + cost + "ms.");
                // Evaluation goes to the UI thread through post, while the lines before and after
                // it run on the loader's callback thread.
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Only a null script fails here; an empty string from the fallback is
                        // still passed to evaluateJs. The error text uses the downloaded bundle,
                        // not finalBundle.
                        if (finalBundle.strJs == null) {
                            PayLogUtil.error("HummerPay", "HummerPrePayView", "readJs failed.");
                            PayTracker.getInstance().exception("CATCHED_EXCEPTION", "BundleHelper readJs failed.", "name: unipay.hummer.general.prepay").commit();
                            RavenSdk.getInstance().trackError("YOUR_RAVEN_APP_ID", "HummerPrePayView_onJsLoaded_fail", bundle == null ? "js path is null" : bundle.toString());
                        } else {
                            PayTracker.getInstance().tag("hummer_pay").node("read_js").param("version", finalBundle.version).param("url", finalBundle.bundleUrl).commit();
                            evaluateJs(finalBundle.strJs);
                            long renderCost = System.currentTimeMillis() - startTime;
                            PayLogUtil.info("HummerPay", "HummerPrePayView", "render finish, cost " + renderCost + "ms.");
                            PayTracker.getInstance().tag("hummer_statistics").node("renderCost").tag("unipay").param("cost", renderCost).commit();
                            Map param = new HashMap<String, Object>();
                            param.put("cost", renderCost);
                            param.put("bundleInfo", finalBundle.toString());
                            RavenSdk.getInstance().trackEvent("YOUR_RAVEN_APP_ID", "HummerPrePayView_onJsLoaded_succ", param);
                        }
                    }
                });

                // Reported on every load, whether or not a script was found.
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
        if (listener != null) {
            // Missing fields become code -1, a null message and null data. HummerPayBizManager's
            // listener only logs a code of -1.
            int code = result.optInt("code", -1);
            String message = result.optString("message", null);
            Object data = result.opt("data");
            listener.onPayResult(code, message, data);
        }
    }

    private void fetchBundle() {
        // Only logs and reports the outcome. The fetched bundle is not kept, and initManager loads
        // separately.
        com.didi.hummerx.BundleHelper.fetchJsBundle(getContext(), "unipay_hummer_general_prepay", new com.didi.hummerx.BundleHelper.LoadCallback() {
            @Override
            public void onSuccess(BundleInfo bundle) {
                PayLogUtil.info("HummerPay", "HummerPrePayView", "fetch js bundle[unipay_hummer_general_prepay] success. version: " + bundle.version);
            }

            @Override
            public void onError(Exception e) {
                PayLogUtil.exception("HummerPay", "HummerPrePayView", "fetch js bundle[unipay_hummer_general_prepay] failed.", e);
                PayTracker.getInstance().exception("CATCHED_EXCEPTION", "BundleHelper fetchJsBundle failed, key: unipay_hummer_general_prepay", "").error(e).commit();
                RavenSdk.getInstance().trackError("YOUR_RAVEN_APP_ID", "HummerPrePayView_fetchBundle_fail", (e != null && !TextUtils.isEmpty(e.getMessage())) ? e.getMessage() : "");
            }
        });
    }
}
