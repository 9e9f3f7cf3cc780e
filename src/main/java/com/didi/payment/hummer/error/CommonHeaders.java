/*
 * Gathers app, device and tracking identifiers from SafeCollector and Omega into a map of request
 * headers whose names start with "x-". Every empty value is replaced by "unKnow", so with a
 * non-null context all ten keys are set.
 */
package com.didi.payment.hummer.error;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.security.safecollector.SafeCollector;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CommonHeaders {
    /**
     * 构建公共的请求头信息
     *
     * @param context 上下文
     * @return Map<String, String> 带有公共请求头信息的 Map
     */
    public static Map<String, String> buildHeaders(Context context) {
        // ConcurrentHashMap rejects null values, so the "unKnow" fallbacks below are also what
        // keep a null from a collector from throwing on put.
        Map<String, String> commonHeaders = new ConcurrentHashMap<>();
        // A null context gives an empty map rather than null, so callers can still add to it or
        // iterate it.
        if (context == null) {
            return commonHeaders;
        }
        // Each SafeCollector call below receives this application context rather than the context
        // passed in.
        Context appContext = context.getApplicationContext();
        String appName = SafeCollector.getAppName(appContext);
        if (TextUtils.isEmpty(appName)) {
            appName = "unKnow";
        }
        commonHeaders.put("x-app-name", appName);
        String oid = Omega.getOmegaId();
        commonHeaders.put("x-oid", !TextUtils.isEmpty(oid) ? oid : "unKnow");
        String modle = SafeCollector.getModel(appContext);
        commonHeaders.put("x-model", !TextUtils.isEmpty(modle) ? modle : "unKnow");
        String osVersion = SafeCollector.getOsVersion(appContext);
        commonHeaders.put("x-os-version", !TextUtils.isEmpty(osVersion) ? osVersion : "unKnow");
        String osType = SafeCollector.getOsType(appContext);
        commonHeaders.put("x-os-type", !TextUtils.isEmpty(osType) ? osType : "unKnow");
        String appVersion = SafeCollector.getVersionName(appContext);
        commonHeaders.put("x-app-version", !TextUtils.isEmpty(appVersion) ? appVersion : "unKnow");
        String ip = SafeCollector.getIp(appContext);
        commonHeaders.put("x-real-ip", !TextUtils.isEmpty(ip) ? ip : "unKnow");
        String ddfp = SafeCollector.getDdfp(appContext);
        commonHeaders.put("x-ddfp", !TextUtils.isEmpty(ddfp) ? ddfp : "unKnow");
        String oaid = Omega.getOAID();
        commonHeaders.put("x-oaid", !TextUtils.isEmpty(oaid) ? oaid : "unKnow");
        String sdkVersion = "0.3.7";
        commonHeaders.put("x-sdk-version", !TextUtils.isEmpty(sdkVersion) ? sdkVersion : "unKnow");
        return commonHeaders;
    }
}
