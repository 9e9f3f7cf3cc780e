// Stand-in for the payment base library's host-parameter helper (com.didi.payment.base.utils):
// the values the cashier sends with its requests come from the signed-in driver (LoginStore)
// and the device; the params the host knows nothing about are empty.
package com.didi.payment.base.utils;

import android.app.Activity;
import android.content.Context;

import com.didi.one.login.store.LoginStore;
import com.didichuxing.security.safecollector.SafeCollector;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PaymentUtils {

    private static String valueOf(Context context, String key) {
        if (key == null) {
            return "";
        }
        switch (key) {
            case "token":
                return nonNull(LoginStore.getToken());
            case "uid":
                return nonNull(LoginStore.getUid());
            case "phone":
                return nonNull(LoginStore.getPhone());
            case "lat":
                return nonNull(LoginStore.getLat());
            case "lng":
                return nonNull(LoginStore.getLng());
            case "lang":
                return Locale.getDefault().toLanguageTag();
            case "suuid":
            case "device_id":
                return context == null ? "" : nonNull(SafeCollector.getDeviceId(context));
            case "appversion":
                return context == null ? "" : nonNull(SafeCollector.getVersionName(context));
            default:
                return "";
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    public static String getString(Context context, String key) {
        return valueOf(context, key);
    }

    public static String getParam(Context context, String key) {
        return valueOf(context, key);
    }

    public static String getValue(Context context, String key) {
        return valueOf(context, key);
    }

    public static String getStringParam(Context context, String key) {
        return valueOf(context, key);
    }

    public static String getProperty(Context context, String key) {
        return valueOf(context, key);
    }

    public static String getConfigValue(Context context, String key) {
        return valueOf(context, key);
    }

    public static String getCityParam(Context context, String key) {
        return valueOf(context, key);
    }

    public static String getLocationParam(Context context, String key) {
        return valueOf(context, key);
    }

    public static String getAppId(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    public static Map<String, Object> getParams(Context context, List<String> keys) {
        Map<String, Object> map = new HashMap<>();
        if (keys != null) {
            for (String key : keys) {
                map.put(key, valueOf(context, key));
            }
        }
        return map;
    }

    public static HashMap<String, Object> getCommonParams(Context context) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", valueOf(context, "token"));
        map.put("lang", valueOf(context, "lang"));
        map.put("appversion", valueOf(context, "appversion"));
        map.put("suuid", valueOf(context, "suuid"));
        return map;
    }

    public static HashMap<String, Object> getBaseParams(Context context) {
        HashMap<String, Object> map = getCommonParams(context);
        map.put("lat", valueOf(context, "lat"));
        map.put("lng", valueOf(context, "lng"));
        return map;
    }

    public static Map<String, Object> getCommonInfo(Context context) {
        return getCommonParams(context);
    }

    public static Map<String, Object> getUserInfo(Context context) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", valueOf(context, "uid"));
        map.put("phone", valueOf(context, "phone"));
        map.put("token", valueOf(context, "token"));
        return map;
    }

    /** The host leaves the cashier: its page is closed. */
    public static void handleExit(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
