/*
 * Counts card-form validation failures in static fields and reports them together in one
 * pas_creditcard_err event, with passenger and city ids, when adding a card succeeds
 * (destroy_method 2) or fails (1). The counts persist across screens within the process until
 * resetCounters sets them to zero, and reporting does not clear them.
 */
package com.didi.payment.creditcard.china.track;

import android.content.Context;

import com.didi.payment.base.utils.PaymentUtils;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

public class CardErrorTracker {

    /**
     * Each counter is shared across the process and only grows until resetCounters; each increase
     * method adds one to a single counter.
     */
    private static int invalidCardNoCount = 0;

    private static int invalidCardNoLengthCount = 0;

    private static int invalidValidationDateCount = 0;

    private static int invalidCvvCount = 0;

    private static int cupNotSupportedCount = 0;

    public static void increaseInvalidCardNo() {
        invalidCardNoCount++;
    }

    public static void increaseInvalidCardNoLength() {
        invalidCardNoLengthCount++;
    }

    public static void increaseInvalidValidationDate() {
        invalidValidationDateCount++;
    }

    public static void increaseInvalidCvv(){
        invalidCvvCount++;
    }

    public static void increaseCupNotSupported() {
        cupNotSupportedCount++;
    }

    public static void resetCounters() {
        invalidCardNoCount = 0;
        invalidCardNoLengthCount = 0;
        invalidValidationDateCount = 0;
        invalidCvvCount = 0;
        cupNotSupportedCount = 0;
    }

    public static void onAddCardSuccessEvent(final Context context) {
        trackError(context, 2);
    }

    public static void onAddCardFailureEvent(final Context context) {
        trackError(context, 1);
    }

    /**
     * destroyMethod is 2 from onAddCardSuccessEvent and 1 from onAddCardFailureEvent; the counters
     * are read but not cleared, so a second report without a reset sends the same totals again.
     */
    private static void trackError(final Context context, final int destroyMethod) {
        Map<String, Object> param = new HashMap<>();
        Map<String, Object> userInfo = PaymentUtils.getUserInfo(context);
        param.put("passenger_id", userInfo.get("uid"));
        param.put("city_id", userInfo.get("trip_city_id"));
        param.put("destroy_method", destroyMethod);
        param.put("invalid_card_no", invalidCardNoCount);
        param.put("invalid_card_no_length", invalidCardNoLengthCount);
        param.put("invalid_validation_date", invalidValidationDateCount);
        param.put("invalid_cvv", invalidCvvCount);
        param.put("cup_cn_not_supported", cupNotSupportedCount);
        OmegaSDK.trackEvent("pas_creditcard_err", param);
    }
}
