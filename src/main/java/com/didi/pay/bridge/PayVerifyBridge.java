/*
 * Exposes two identity calls to JavaScript, both made through AuthManager on the one activity
 * stored by setContext. verify shows a verification dialog, and getOpenid fetches an open id.
 * Results go back to the callback as JSON maps: verify replies with an integer code and a data
 * object holding the channel id. getOpenid replies with a string code "0" plus the openid, or with
 * "1" on any failure.
 */
package com.didi.pay.bridge;

import android.app.Activity;
import android.content.Context;

import com.didi.hummer.core.engine.JSCallback;
import com.didi.payment.auth.open.AuthManager;
import com.didi.payment.auth.open.feature.callback.OpenIdCallback;
import com.didi.payment.auth.open.feature.callback.VerifyCallback;
import com.didi.payment.auth.open.feature.param.VerifyParam;
import com.didi.payment.base.tracker.ErrorTracker;
import com.didi.payment.base.utils.PayLog;
import com.didi.payment.hummer.error.MapParams;
import com.didi.raven.RavenSdk;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class PayVerifyBridge {
    /**
     * Holds one context at a time, and each setContext call replaces it; the weak reference lets
     * the activity be collected.
     */
    private static WeakReference<Context> context;

    public static void setContext(Context sContext) {
        context = new WeakReference(sContext);
    }

    public static void verify(Map params, final JSCallback jsCallback, Map<String, Object> extraMap) {
        // Rejects a missing or cleared reference as well as a live non-activity context.
        if (context == null || (context.get() == null || !(context.get() instanceof Activity))) {
            PayLog.error("HummerPay", "UPPayVerify", "call failed, sContext not valid.");
            ErrorTracker.getInstance().newError("CONTEXT_INVALID_ERROR", "call UPPayVerify failed", "call failed, sContext not valid.").report();
            RavenSdk.getInstance().trackError("1190", "UPPayVerify_call", "call failed, sContext not valid");
            return;
        }
        // A fresh VerifyParam is built for each call, so nothing carries over between
        // verifications.
        VerifyParam verifyParam = new VerifyParam();
        MapParams mapParams = new MapParams(params);
        // Without the key, productLine keeps VerifyParam's default value.
        if (mapParams.hasKey("unifiedProductId")) {
            verifyParam.productLine = mapParams.getInt("unifiedProductId", -1);
        }
        PayLog.info("HummerPay", "UPPayVerify", "showVerifyDialog, productLine: " + verifyParam.productLine);
        // The check above ensures the stored context is an Activity.
        AuthManager.getInstance().showVerifyDialog((Activity) context.get(), verifyParam, new VerifyCallback() {
            @Override
            public void onSuccess(int channelId, String authCode) {
                PayLog.info("HummerPay", "UPPayVerify", "onSuccess, channelId: " + channelId + ", authCode: " + authCode);
                // No reply is sent when the callback is null, but the dialog result is still
                // logged.
                if (jsCallback != null) {
                    PayVerifyBridge.sendResult(true, channelId, jsCallback);
                }
            }

            @Override
            public void onFailure(int channelId, int errnum) {
                PayLog.info("HummerPay", "UPPayVerify", "onFailure, channelId: " + channelId + ", errCode: " + errnum);
                if (jsCallback != null) {
                    PayVerifyBridge.sendResult(false, channelId, jsCallback);
                }
            }
        });
    }

    public static void getOpenid(Map params, final JSCallback jsCallback) {
        String app;
        int unifiedProductId;
        MapParams mapParams = new MapParams(params);
        // app defaults to "" and unifiedProductId defaults to -1 when their keys are missing.
        if (mapParams.hasKey("app")) {
            app = mapParams.getString("app", "");
        } else {
            app = "";
        }
        if (mapParams.hasKey("unifiedProductId")) {
            unifiedProductId = mapParams.getInt("unifiedProductId", -1);
        } else {
            unifiedProductId = -1;
        }
        PayLog.info("HummerPay", "UPPayVerify", "getOpenid app: " + app + ", unifiedProductId: " + unifiedProductId);
        // An unset, cleared or non-activity context answers with code "1".
        Context activity = context == null ? null : context.get();
        if (!(activity instanceof Activity)) {
            PayLog.error("HummerPay", "UPPayVerify", "getOpenid failed, sContext not valid.");
            Map failMap = new HashMap();
            failMap.put("code", "1");
            // The failure reply carries only code "1", the same shape as a failure from
            // AuthManager.
            jsCallback.call(new Gson().toJson(failMap));
            return;
        }
        AuthManager.getInstance().getOpenId((Activity) activity, app, unifiedProductId, new OpenIdCallback() {
            @Override
            public void onSuccess(String openId) {
                Map map = new HashMap();
                map.put("code", "0");
                map.put("openid", openId);
                jsCallback.call(new Gson().toJson(map));
            }

            @Override
            public void onFailure(String errmsg) {
                Map map = new HashMap();
                map.put("code", "1");
                // The error message from AuthManager is not passed on, so JavaScript sees only
                // code "1".
                jsCallback.call(new Gson().toJson(map));
            }
        });
    }

    /**
     * Builds the verify reply. For example, a success on channel 3 gives code 0 and data.channelId
     * 3, and a failure gives code 1 with the same data. The codes here are integers, unlike the
     * string codes in getOpenid.
     */
    private static void sendResult(boolean success, int channelId, JSCallback jsCallback) {
        Map map = new HashMap();
        map.put("code", success ? 0 : 1);
        Map data = new HashMap();
        data.put("channelId", Integer.valueOf(channelId));
        map.put("data", data);
        jsCallback.call(new Gson().toJson(map));
    }
}
