/*
 * Hosts the general Hummer JS payment page and passes its result to a PayResultListener. The
 * constructor sets the router and starts a remote fetch of the bundle, whose result is only logged
 * and tracked. initManager loads the bundle, falls back to a local read when the load gives no
 * script, then evaluates it on the view's thread and records the timing. dispatchResult unpacks
 * the JSON reply into code, message and data for the listener set through setListener.
 */
package com.didi.pay;

import android.content.Context;
import android.text.TextUtils;

import com.didi.hummerx.BundleHelper;
import com.didi.hummerx.bundle.data.BundleInfo;
import com.didi.payment.base.tracker.PayTracker;
import com.didi.payment.base.util.PayLogUtil;
import com.didi.payment.hummer.base.UPHMBaseView;
import com.didi.pay.router.PayRouterManager;
import com.didi.raven.RavenSdk;

import java.util.HashMap;

import org.json.JSONObject;

public class HummerGeneralPayView extends UPHMBaseView implements JsResultHandler {

    /**
     * Null until setListener is called; results are dropped while it is null.
     */
    private PayResultListener payResultListener;

    public HummerGeneralPayView(Context context) {
        super(context);
        setRouterFactory(new PayRouterManager());
        fetchBundle();
    }

    @Override
    public void setListener(PayResultListener _payResultListener) {
        payResultListener = _payResultListener;
    }

    /**
     * The cost is measured from this call until evaluateJs returns, and includes any fallback
     * read.
     */
    public void initManager() {
        final long t = System.currentTimeMillis();
        PayLogUtil.debug("HummerPay", "HummerGeneralPayView", "readJs...");
        BundleHelper.loadJsBundle(getContext(), "unipay_hummer_general", "unipay.hummer.general", "JsBundles", new BundleHelper.SimpleCallback() {
            @Override
            public void onLoaded(BundleInfo bundleInfo) {
                BundleInfo bundleInfoLocal = bundleInfo;
                // A null result or an empty script falls back to the copy read from JsBundles
                // under the same name.
                if (bundleInfo == null || TextUtils.isEmpty(bundleInfo.strJs)) {
                    bundleInfoLocal = BundleHelper.readJsBundle(getContext(), "unipay.hummer.general", "JsBundles");
                }

                PayLogUtil.info("HummerPay", "HummerGeneralPayView", "readJs finish, name: unipay.hummer.general, version: " + bundleInfoLocal.version + ", cost: " + (System.currentTimeMillis() - t) + "ms.");
                final BundleInfo finalBundleInfo = bundleInfoLocal;
                // post queues the evaluation on the UI thread; the code after this call runs at
                // once on the callback's thread, before the evaluation.
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Only a null script aborts; an empty script from the fallback is still
                        // evaluated.
                        if (finalBundleInfo.strJs == null) {
                            PayLogUtil.error("HummerPay", "HummerGeneralPayView", "readJs failed.");
                            PayTracker.getInstance().exception("CATCHED_EXCEPTION", "BundleHelper readJs failed.", "name: unipay.hummer.general").track();
                            // The failure detail here is a fixed text, not the bundle's
                            // description.
                            RavenSdk.getInstance().trackError("1190", "HummerGeneralPayView_onJsLoaded_fail", "js path is null");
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
                        RavenSdk.getInstance().trackEvent("1190", "HummerGeneralPayView_onJsLoaded_succ", dataMap);
                    }
                });

                // 日活埋点统计
                PayTracker.getInstance().event("tech_fin_global_dau").attr("sdk_name", "com.weltetor.nova:unipay-psnger").attr("sdk_version", "0.6.35.11-glidev3").track();
                // Raven gets the same fixed SDK name and version as the PayTracker event above.
                // Both are sent on every onLoaded, whether or not a script was found.
                HashMap<String, Object> dataMap = new HashMap<String, Object>();
                dataMap.put("sdk_name", "com.weltetor.nova:unipay-psnger");
                dataMap.put("sdk_version", "0.6.35.11-glidev3");
                RavenSdk.getInstance().trackEvent("1190", "tech_fin_global_dau", dataMap);
            }
        });
    }

    /**
     * Missing fields get defaults. For example, {"message":"ok"} becomes onPayResult(-1, "ok",
     * null), because code defaults to -1 and a missing data field gives null.
     */
    @Override
    public void dispatchResult(JSONObject data) {
        if (payResultListener != null) {
            int code = data.optInt("code", -1);
            String message = data.optString("message", null);
            Object result = data.opt("data");
            payResultListener.onPayResult(code, message, result);
        }
    }

    /**
     * On failure, reports the exception message, or an empty string when e is null or has no
     * message.
     */
    private void fetchBundle() {
        BundleHelper.fetchJsBundle(getContext(), "unipay_hummer_general", new BundleHelper.LoadCallback() {
            @Override
            public void onSuccess(BundleInfo bundleInfo) {
                PayLogUtil.info("HummerPay", "HummerGeneralPayView", "fetch js bundle[unipay_hummer_general] success. version: " + bundleInfo.version);
            }

            @Override
            public void onError(Exception e) {
                PayLogUtil.errorWithThrowable("HummerPay", "HummerGeneralPayView", "fetch js bundle[unipay_hummer_general] failed.", e);
                PayTracker.getInstance().exception("CATCHED_EXCEPTION", "BundleHelper fetchJsBundle failed, key: unipay_hummer_general", "").throwable(e).track();
                RavenSdk.getInstance().trackError("1190", "HummerGeneralPayView_fetchBundle_fail", e != null && !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "");
            }
        });
    }
}
