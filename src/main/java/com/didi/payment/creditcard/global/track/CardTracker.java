/*
 * Sends analytics events through the tracking SDK for the add-card page, the credit detail and
 * remove actions, and OCR scanning. Each public method fills a parameter map with user fields from
 * PaymentUtils.getCommonInfo through one of three helpers, adds any event-specific values, and
 * posts the map under a fixed event name. Add-card and credit events carry passenger_id and
 * city_id, while OCR events carry uid, phone and city_id. Any method that takes a source int
 * reports it through mapSourceCode rather than as passed.
 */
package com.didi.payment.creditcard.global.track;

import android.content.Context;

import com.didi.payment.base.utils.PaymentUtils;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

public class CardTracker {

    public static void trackAddCardSwitch(Context context) {
        Map<String, Object> maps = new HashMap<>();
        putPassengerInfo(context, maps);
        OmegaSDK.trackEvent("global_pas_addcard_sw", maps);
    }

    public static void trackAddCardReturn(Context context) {
        Map<String, Object> maps = new HashMap<>();
        putPassengerInfo(context, maps);
        OmegaSDK.trackEvent("global_pas_addcard_return_ck", maps);
    }

    public static void trackCardNumberClick(Context context) {
        Map<String, Object> maps = new HashMap<>();
        putPassengerInfo(context, maps);
        OmegaSDK.trackEvent("global_pas_addcard_cardnumber_ck", maps);
    }

    public static void trackCreditClick(Context context) {
        Map<String, Object> maps = new HashMap<>();
        putPassengerInfo(context, maps);
        OmegaSDK.trackEvent("global_pas_addcard_credit_ck", maps);
    }

    public static void trackDebitClick(Context context) {
        Map<String, Object> maps = new HashMap<>();
        putPassengerInfo(context, maps);
        OmegaSDK.trackEvent("global_pas_addcard_debit_ck", maps);
    }

    public static void trackExpirationClick(Context context) {
        Map<String, Object> maps = new HashMap<>();
        putPassengerInfo(context, maps);
        OmegaSDK.trackEvent("global_pas_addcard_expiration_ck", maps);
    }

    public static void trackCvvClick(Context context) {
        Map<String, Object> maps = new HashMap<>();
        putPassengerInfo(context, maps);
        OmegaSDK.trackEvent("global_pas_addcard_cvv_ck", maps);
    }

    /**
     * The source is mapped before it is sent; for example, an incoming 5 is reported as 2.
     */
    public static void trackAddCardSource(Context context, int source) {
        Map<String, Object> maps = new HashMap<>();
        putPassengerInfo(context, maps);
        maps.put("source", mapSourceCode(source));
        OmegaSDK.trackEvent("global_pas_addcard_ck", maps);
    }

    /**
     * Unlike most methods here, this one uses the caller's map. The map must not be null, it is
     * changed in place, and any source key it already holds is overwritten.
     */
    public static void trackOcrBind(Context context, int flag, Map<String, Object> maps) {
        putPassengerInfo(context, maps);
        maps.put("source", mapSourceCode(flag));
        OmegaSDK.trackEvent("gp_user_cardbind_OCR", maps);
    }

    /**
     * Follows the same caller-map rules as trackOcrBind: a non-null map that gains the user keys
     * and the mapped source.
     */
    public static void trackMandatoryOcr(Context context, int flag, Map<String, Object> maps) {
        putPassengerInfo(context, maps);
        maps.put("source", mapSourceCode(flag));
        OmegaSDK.trackEvent("gp_af_mandatory_OCR", maps);
    }

    public static void trackMandatoryEntrance(Context context, int flag) {
        Map<String, Object> maps = new HashMap<>();
        putPassengerInfo(context, maps);
        maps.put("source", mapSourceCode(flag));
        OmegaSDK.trackEvent("gp_af_mandatory_entrance", maps);
    }

    public static void trackAddCardResult(Context context, int flag, int status) {
        Map<String, Object> maps = new HashMap<>();
        putPassengerInfo(context, maps);
        // status is sent exactly as passed; only source goes through mapSourceCode.
        maps.put("status", status);
        maps.put("source", mapSourceCode(flag));
        OmegaSDK.trackEvent("global_pas_addcard_add_ck", maps);
    }

    public static void trackAddCardErrorPopup(Context context) {
        Map<String, Object> maps = new HashMap<>();
        putPassengerInfo(context, maps);
        OmegaSDK.trackEvent("gp_AddCardError_popup_sw", maps);
    }

    public static void trackAddCardErrorBack(Context context) {
        Map<String, Object> maps = new HashMap<>();
        putPassengerInfo(context, maps);
        OmegaSDK.trackEvent("gp_AddCardErrorBack_btn_ck", maps);
    }

    public static void trackAddCardErrorWait(Context context) {
        Map<String, Object> maps = new HashMap<>();
        putPassengerInfo(context, maps);
        OmegaSDK.trackEvent("gp_AddCardErrorWait_btn_ck", maps);
    }

    // Maps the caller's source to the value reported in tracking events.
    private static int mapSourceCode(int source) {
        int res;
        // Worked values: 5 becomes 2, 1 becomes 3 and 4 stays 4. The code 8 and any unlisted code,
        // such as 0 or 7, become 1.
        switch (source) {
            case 5:
                res = 2;
                break;
            case 1:
                res = 3;
                break;
            case 4:
                res = 4;
                break;
            case 8:
                res = 1;
                break;
            default:
                res = 1;
                break;
        }
        return res;
    }

    private static void putPassengerInfo(Context context, Map<String, Object> maps) {
        // Relies on getCommonInfo returning a map. Any key the map lacks is put into the event as
        // a null value.
        Map commonInfo = PaymentUtils.getCommonInfo(context);
        maps.put("passenger_id", commonInfo.get("uid"));
        maps.put("city_id", commonInfo.get("city_id"));
    }

    public static void trackCreditSwitch(Context context) {
        Map<String, Object> maps = new HashMap<>();
        putPassengerInfo2(context, maps);
        OmegaSDK.trackEvent("global_pas_credit_sw", maps);
    }

    public static void trackCreditReturn(Context context) {
        Map<String, Object> maps = new HashMap<>();
        putPassengerInfo2(context, maps);
        OmegaSDK.trackEvent("global_pas_credit_return_ck", maps);
    }

    public static void trackCreditRemove(Context context) {
        Map<String, Object> maps = new HashMap<>();
        putPassengerInfo2(context, maps);
        OmegaSDK.trackEvent("global_pas_credit_remove_ck", maps);
    }

    public static void trackCreditRemoveCancel(Context context) {
        Map<String, Object> maps = new HashMap<>();
        putPassengerInfo2(context, maps);
        OmegaSDK.trackEvent("global_pas_credit_remove_cancel_ck", maps);
    }

    public static void trackCreditRemoveOk(Context context) {
        Map<String, Object> maps = new HashMap<>();
        putPassengerInfo2(context, maps);
        OmegaSDK.trackEvent("global_pas_credit_remove_ok_ck", maps);
    }

    /**
     * Writes the same two keys as putPassengerInfo; the credit-page events use this helper.
     */
    private static void putPassengerInfo2(Context context, Map<String, Object> maps) {
        Map commonInfo = PaymentUtils.getCommonInfo(context);
        maps.put("passenger_id", commonInfo.get("uid"));
        maps.put("city_id", commonInfo.get("city_id"));
    }

    public static void trackOcrClick(Context context) {
        Map<String, Object> maps = new HashMap<>();
        putOcrInfo(context, maps);
        OmegaSDK.trackEvent("globalpas_creditcard_ocr_cl", maps);
    }

    public static void trackOcrClick2(Context context) {
        Map<String, Object> maps = new HashMap<>();
        putOcrInfo(context, maps);
        OmegaSDK.trackEvent("globalpas_creditcard_ocr_cl", maps);
    }

    /**
     * On a successful scan this adds duration, the milliseconds from startScan to the result. The
     * scan-start and failure calls send the same event name without a duration.
     */
    public static void trackOcrDuration(Context context, long duration) {
        Map<String, Object> maps = new HashMap<>();
        putOcrInfo(context, maps);
        maps.put("duration", duration);
        OmegaSDK.trackEvent("globalpas_creditcard_ocr_cl", maps);
    }

    /**
     * OCR events identify the user under the uid key and also include phone, unlike the passenger
     * helpers.
     */
    private static void putOcrInfo(Context context, Map<String, Object> maps) {
        Map commonInfo = PaymentUtils.getCommonInfo(context);
        maps.put("uid", commonInfo.get("uid"));
        maps.put("phone", commonInfo.get("phone"));
        maps.put("city_id", commonInfo.get("city_id"));
    }

}
