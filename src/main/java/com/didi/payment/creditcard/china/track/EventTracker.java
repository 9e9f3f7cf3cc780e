/*
 * Sends analytics events through OmegaSDK; the two overloads that take a context first add
 * passenger_id and city_id from the user info, and the String-only one sends the bare event id.
 */
package com.didi.payment.creditcard.china.track;

import android.content.Context;

import com.didi.payment.base.utils.PaymentUtils;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

public class EventTracker {

    /**
     * 上报事件，附加userinfo信息
     */
    public static void trackEvent(Context context, String eventId) {
        trackEvent(context, eventId, new HashMap<String, Object>());
    }

    /**
     * 上报事件，附加param和userinfo信息
     */
    public static void trackEvent(Context context, String eventId, Map<String, Object> param) {
        Map<String, Object> userInfo = PaymentUtils.getUserInfo(context);
        // The caller's map is changed in place and gains these two keys, so a null map throws.
        param.put("passenger_id", userInfo.get("uid"));
        param.put("city_id", userInfo.get("trip_city_id"));
        OmegaSDK.trackEvent(eventId, param);
    }

    /**
     * 直接上报，不附加信息
     */
    public static void trackEvent(String eventId) {
        OmegaSDK.trackEvent(eventId);
    }
}
