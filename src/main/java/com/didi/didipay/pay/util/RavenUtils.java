/*
 * Wraps the tracking SDK under one fixed app id: init sets it up and refreshes user attributes and
 * config when the stored phone differs from the current one, and the track methods forward events
 * and request errors under the same id. init should run before tracking so the config and
 * attributes are set.
 */
package com.didi.didipay.pay.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didi.didipay.pay.DidipayAPI;
import com.didi.raven.RavenSdk;
import com.didi.sdk.util.collection.CollectionUtil;
import com.didichuxing.omega.sdk.Omega;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class RavenUtils {
    private static final String aid      = "1193";
    private static final Gson GSON = new Gson();

    public static void init(Context context) {
        if (!RavenSdk.isInit()) {
            RavenSdk.init(context);
        }

        // Attributes and config are rewritten only when no config exists or its phone changed, so
        // repeated init calls for the same user do nothing further.
        if (isChangeUser()) {
            Map<String, String> riskParams = DidipayRiskUtil.getRiskParams();
            Map<String, Object> attrs      = new HashMap<>(riskParams);
            String              versionName = "0.5.7";
            attrs.put("x-sdk-version", TextUtils.isEmpty(versionName) ? "unKnow" : versionName);
            RavenSdk.getInstance().setAttrs(aid, attrs);
            setRavenConfig(context);
            // Config is written once now and again after 3000 ms on the main thread, so a phone
            // value available only by then is also recorded.
            new Handler(Looper.getMainLooper()).postDelayed(
                    () -> RavenUtils.setRavenConfig(context), 3000);
        }
    }

    private static void setRavenConfig(Context context) {
        DidipayAPI.getBizParam();
        Map<String, String> config = new HashMap<>();
        config.put("aid", aid);
        // An empty phone is stored as "unKnow", matching the value isChangeUser compares against.
        config.put("p",
                TextUtils.isEmpty(DidipayUtils.getPhone()) ? "unKnow" : DidipayUtils.getPhone());
        config.put("oid", Omega.getOmegaId());
        RavenSdk.getInstance().setConfig(aid, config);
    }

    private static boolean isChangeUser() {
        Map<String, Object> raven = RavenSdk.getInstance().getConfig(aid);
        if (CollectionUtil.isEmpty(raven)) {
            return true;
        }
        // A missing "p" entry becomes the text "null", which never equals a phone or "unKnow", so
        // that case counts as a user change.
        String p = String.valueOf(raven.get("p"));
        DidipayAPI.getBizParam();
        String              phone = TextUtils.isEmpty(DidipayUtils.getPhone()) ? "unKnow"
                : DidipayUtils.getPhone();
        return !TextUtils.equals(p, phone);
    }

    public static void trackEvent(String name, Map<String, Object> params) {
        RavenSdk.getInstance().trackEvent(aid, name, params);
    }

    public static void trackEvent(String name) {
        RavenSdk.getInstance().trackEvent(aid, name, null);
    }

    public static void trackRequestError(String url, Map<String, Object> params,
                                         int httpCode, Object result) {
        // The request parameters and the result are stored as Gson JSON strings, and the trace id
        // is left empty.
        Map<String, Object> map = new HashMap<>();

        map.put("r_url", url);
        map.put("r_http_code", httpCode);
        map.put("r_type", "requestError");
        map.put("r_params", GSON.toJson(params));
        map.put("r_trace_id", "");
        map.put("r_response", GSON.toJson(result));

        // The URL is passed both as the error key and, with " requestError" appended, as its
        // message.
        RavenSdk.getInstance().trackError(aid, url, url + " requestError", map);
    }
}
