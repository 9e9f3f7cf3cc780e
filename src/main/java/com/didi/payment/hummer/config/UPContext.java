/*
 * Exposes host app and device data to Hummer JavaScript through static methods marked @JsMethod.
 * Most methods ask PaymentUtils.getParams for a fixed list of keys against the context from
 * getContext. They copy the results into a fresh map under the key names the script side reads,
 * adding constant or empty fields. baseURL picks one of three URLs from an environment config.
 * setData and getData keep a process-wide map that getData checks before falling back to
 * PaymentUtils.getParam.
 */
package com.didi.payment.hummer.config;

import android.content.Context;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.hummer.e_2;
import com.didi.payment.base.env.EnvConfig;
import com.didi.payment.base.env.EnvConfigs;
import com.didi.payment.base.utils.AssetUtils;
import com.didi.payment.base.utils.PaymentUtils;
import com.didi.payment.hummer.error.CaHelper;
import com.didi.payment.hummer.error.CommonHeaders;
import com.didi.ph.foundation.impl.utils.GsonUtil;
import com.didichuxing.security.safecollector.SafeCollector;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Component
public class UPContext {
    /**
     * Values stored by setData, keyed by the script's key. The map is static, so it is shared by
     * every caller, and it stays null until the first setData.
     */
    private static Map<String, Object> sDefinedData;

    public static Context getContext() {
        return e_2.a;
    }

    @JsMethod
    public static Map<String, Object> getAssets(String path) {
        // The asset is read as text and parsed by Gson into a string-keyed map; the anonymous
        // TypeToken subclass keeps the generic type for Gson.
        String json = AssetUtils.readAsset(getContext(), path);
        Type type = new TypeToken<Map<String, Object>>(){}.getType();
        return GsonUtil.fromJson(json, type);
    }

    @JsMethod
    public static Map<String, Object> deviceInfo() {
        List<String> keyList = Arrays.asList("dviceid", "imsi", "suuid", "uuid", "idfa", "ip", "android_id", "city_id");
        Map<String, Object> infoMap = PaymentUtils.getParams(getContext(), keyList);
        Map<String, Object> map = new HashMap<>();
        // deviceType is the fixed value 1 and resulotion an empty string; the key spellings are
        // the ones the script reads.
        map.put("deviceType", 1);
        map.put("suuid", infoMap.get("suuid"));
        map.put("uuid", infoMap.get("uuid"));
        map.put("resulotion", "");
        // Common request headers are built, tagged with the city ID, and then serialized to one
        // JSON string, so riskParams reaches the script as a string rather than a nested map.
        Map headers = CommonHeaders.buildHeaders(e_2.a);
        headers.put("x-city-id", infoMap.get("city_id"));
        map.put("riskParams", GsonUtil.toJson(headers));
        return map;
    }

    @JsMethod
    public static Map<String, Object> appInfo() {
        List<String> keyList = Arrays.asList("terminal_id", "appversion", "channel", "lang", "vcode");
        Map<String, Object> infoMap = PaymentUtils.getParams(getContext(), keyList);
        Map<String, Object> map = new HashMap<>();
        map.put("terminalID", infoMap.get("terminal_id"));
        // appID and tc_terminal are computed directly rather than through getParams; tc_terminal
        // is looked up by this app's package name.
        map.put("appID", PaymentUtils.getAppId(getContext()));
        map.put("tc_terminal", CaHelper.getTerminalConfig(SafeCollector.getPackageName(getContext())));
        map.put("appVersion", infoMap.get("appversion"));
        map.put("channel", infoMap.get("channel"));
        map.put("language", infoMap.get("lang"));
        // vcode is nested under reserved instead of being placed at the top level.
        Map<String, Object> reserved = new HashMap<>();
        reserved.put("vcode", infoMap.get("vcode"));
        map.put("reserved", reserved);
        return map;
    }

    @JsMethod
    public static Map<String, Object> mapInfo() {
        List<String> keyList = Arrays.asList("trip_country", "city_id");
        Map<String, Object> infoMap = PaymentUtils.getParams(getContext(), keyList);
        Map<String, Object> map = new HashMap<>();
        map.put("country", infoMap.get("trip_country"));
        map.put("cityID", infoMap.get("city_id"));
        map.put("reserved", new HashMap<String, String>());
        return map;
    }

    @JsMethod
    public static Map<String, Object> location() {
        // location reads the location_* keys, while mapInfo reads trip_country and city_id, so the
        // two can report different places; area is always empty.
        List<String> keyList = Arrays.asList("lat", "lng", "location_country", "location_cityid");
        Map<String, Object> infoMap = PaymentUtils.getParams(getContext(), keyList);
        Map<String, Object> map = new HashMap<>();
        map.put("latitude", infoMap.get("lat"));
        map.put("longitude", infoMap.get("lng"));
        map.put("country", infoMap.get("location_country"));
        map.put("cityID", infoMap.get("location_cityid"));
        map.put("area", "");
        map.put("reserved", new HashMap<String, String>());
        return map;
    }

    @JsMethod
    public static Map<String, Object> userInfo() {
        Map<String, Object> map = new HashMap<>();
        List<String> keyList = Arrays.asList("phone", "phone_country_code", "token", "uid");
        Map<String, Object> infoMap = PaymentUtils.getParams(getContext(), keyList);
        map.put("phone", infoMap.get("phone"));
        map.put("phoneCountryCode", infoMap.get("phone_country_code"));
        // The same token value is exposed under both ticket and token.
        map.put("ticket", infoMap.get("token"));
        map.put("token", infoMap.get("token"));
        map.put("uid", infoMap.get("uid"));
        map.put("reserved", new HashMap<String, String>());
        return map;
    }

    @JsMethod
    public static String baseURL(int env, int category) {
        // category chooses the URL: 0 gives the default URL, 1 the secondary and 2 the tertiary.
        // Any other category, or an env with no config, yields an empty string rather than null;
        // for example baseURL(env, 1) returns that config's secondary URL.
        EnvConfig config = EnvConfigs.getConfig(env);
        String baseUrl = "";
        if (config != null) {
            switch (category) {
                case 0:
                    baseUrl = config.getDefaultUrl();
                    break;
                case 1:
                    baseUrl = config.getSecondaryUrl();
                    break;
                case 2:
                    baseUrl = config.getTertiaryUrl();
                    break;
                default:
                    break;
            }
        }
        return baseUrl;
    }

    @JsMethod
    public static Map<String, Object> remoteConfigData(String key) {
        // Returns a new empty map for any key; the key is not read.
        return new HashMap<>();
    }

    @JsMethod
    public static void setData(Object data, String key) {
        if (sDefinedData == null) {
            sDefinedData = new HashMap<>();
        }
        // A later call with the same key replaces the earlier value, and HashMap also accepts a
        // null key.
        sDefinedData.put(key, data);
    }

    @JsMethod
    public static Object getData(String key) {
        // Stored values win over host parameters. Because containsKey is checked rather than a
        // null value, a key explicitly set to null returns null instead of falling through to
        // PaymentUtils.getParam.
        if (sDefinedData != null && sDefinedData.containsKey(key)) {
            return sDefinedData.get(key);
        }
        return PaymentUtils.getParam(getContext(), key);
    }
}
