/*
 * Sends OmegaSDK analytics events for adding a payment method and for the remove, confirm-remove
 * and cancel-remove clicks, in two families: trackPayPay* and trackPayPal*. Each method builds a
 * new parameter map, fills passenger_id and city_id through putCommonParams, sets source to 3, and
 * tracks its own fixed event name. The methods differ only in the event name and share no state.
 */
package com.didi.payment.paymethod.track;

import android.content.Context;

import com.didi.payment.base.utils.PaymentUtils;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

public class PaymentAnalytics {

    /**
     * Each call uses a fresh map, so parameters never carry over from one event to the next.
     */
    public static void trackPayPayAddSuccess(Context context) {
        Map<String, Object> params = new HashMap<String, Object>();
        putCommonParams(context, params);
        params.put("source", 3);
        OmegaSDK.trackEvent("global_pas_add_paypay_sucess", params);
    }

    public static void trackPayPayRemoveClick(Context context) {
        Map<String, Object> params = new HashMap<String, Object>();
        putCommonParams(context, params);
        params.put("source", 3);
        OmegaSDK.trackEvent("global_pas_paypay_remove_ck", params);
    }

    public static void trackPayPayRemoveOkClick(Context context) {
        Map<String, Object> params = new HashMap<String, Object>();
        putCommonParams(context, params);
        params.put("source", 3);
        OmegaSDK.trackEvent("global_pas_paypay_remove_ok_ck", params);
    }

    public static void trackPayPayRemoveCancelClick(Context context) {
        Map<String, Object> params = new HashMap<String, Object>();
        putCommonParams(context, params);
        params.put("source", 3);
        OmegaSDK.trackEvent("global_pas_paypay_remove_cancel_ck", params);
    }

    /**
     * The trackPayPal* events use names starting with "gp_", while the trackPayPay* events use
     * names starting with "global_pas_".
     */
    public static void trackPayPalAddSuccess(Context context) {
        Map<String, Object> params = new HashMap<String, Object>();
        putCommonParams(context, params);
        params.put("source", 3);
        OmegaSDK.trackEvent("gp_add_paypalv2_sucess", params);
    }

    public static void trackPayPalRemoveClick(Context context) {
        Map<String, Object> params = new HashMap<String, Object>();
        putCommonParams(context, params);
        params.put("source", 3);
        OmegaSDK.trackEvent("gp_paypalv2_remove_ck", params);
    }

    public static void trackPayPalRemoveOkClick(Context context) {
        Map<String, Object> params = new HashMap<String, Object>();
        putCommonParams(context, params);
        params.put("source", 3);
        OmegaSDK.trackEvent("gp_paypalv2_remove_ok_ck", params);
    }

    public static void trackPayPalRemoveCancelClick(Context context) {
        Map<String, Object> params = new HashMap<String, Object>();
        putCommonParams(context, params);
        params.put("source", 3);
        OmegaSDK.trackEvent("gp_paypalv2_remove_cancel_ck", params);
    }

    /**
     * Takes uid and trip_city_id from PaymentUtils.getUserInfo; when either key is missing, the
     * lookup gives null and the HashMap stores that null as the parameter value.
     */
    private static void putCommonParams(Context context, Map<String, Object> params) {
        Map userInfo = PaymentUtils.getUserInfo(context);
        params.put("passenger_id", userInfo.get("uid"));
        params.put("city_id", userInfo.get("trip_city_id"));
    }

}
