/*
 * Sends analytics events through the tracking SDK after adding the shared "role" and "sdk_version"
 * entries. An empty event id is dropped without a report, and a null parameter map is replaced
 * with a new one.
 */
package com.didi.one.login.util;

import android.text.TextUtils;

import com.didi.one.login.store.LoginStore;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

public class OmegaTracker {

    public static void trackEvent(String eventId, Map<String, Object> params) {
        if (TextUtils.isEmpty(eventId))
            return;
        if (params == null) {
            params = new HashMap<String, Object>();
        }
        addCommonParams(params);
        OmegaSDK.trackEvent(eventId, params);
    }

    /**
     * 上报不带参数的事件
     */
    public static void trackEventWithoutParams(String eventId) {
        trackEvent(eventId, new HashMap<String, Object>());
    }

    /**
     * Writes the shared entries into the caller's map in place, so the map passed to trackEvent
     * carries these keys afterwards. The role is read from the LoginStore singleton on each call.
     */
    public static void addCommonParams(Map<String, Object> map) {
        if (map == null)
            map = new HashMap<String, Object>();

        LoginStore store = LoginStore.getInstance();
        map.put("role", store.getRole());

        String sdkversion = "";
        map.put("sdk_version", sdkversion);
    }
}
