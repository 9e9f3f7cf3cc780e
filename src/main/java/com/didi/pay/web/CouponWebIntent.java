/*
 * Lets a coupon or deduction web page end its activity by calling one of four registered
 * functions. Each callback builds an Intent with extras and closes the activity with RESULT_OK.
 * The extras used are deductionID, deductionType, canceled or refresh. Most callbacks go through
 * finishWithResult, which also logs the extras. DeductionCallback sets the result itself, so its
 * extras are not logged there.
 */
package com.didi.pay.web;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.commoninterfacelib.web.PlatformWebPage.JsFunction;
import com.didi.payment.base.log.PayLogger;
import com.didi.payment.base.tracker.PayTracker;
import com.didi.raven.RavenSdk;
import com.didichuxing.foundation.registry.annotation.AutoRegister;

import java.util.HashMap;

import org.json.JSONObject;

@AutoRegister
public class CouponWebIntent extends WebActivityIntent {

    /**
     * Tag passed to every PayLogger call in this class.
     */
    private static final String MODULE = "CouponWebIntent";

    @Override
    public HashMap<String, JsFunction> getJsFunctions() {
        HashMap<String, JsFunction> jsFunctions = new HashMap<>();
        jsFunctions.put("selectedCoupon", new CouponSelectedCallback());
        jsFunctions.put("cancelSelectedCoupon", new CancelCouponCallback());
        jsFunctions.put("selectDeduction", new DeductionCallback());
        jsFunctions.put("refreshPayInfo", new RefreshCallback());

        return jsFunctions;
    }

    /**
     * Logs the extras before returning them, so each result that passes through here shows up in
     * the log.
     */
    private void finishWithResult(Intent intent) {
        PayLogger.info("HummerPay", MODULE, "finishWithResult, result: " + intent.getExtras());
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    /**
     * Ignores the payload and returns only refresh=1, with no deduction extras.
     */
    class RefreshCallback implements JsFunction {
        @Override
        public void onCall(String function, JSONObject jsonObject) {
            PayLogger.info("HummerPay", MODULE, "callback, function: " + function + ", params: " + jsonObject);
            Intent intent = new Intent();
            intent.putExtra("refresh", 1);
            finishWithResult(intent);
        }
    }

    class DeductionCallback implements JsFunction {
        @Override
        public void onCall(String function, JSONObject jsonObject) {
            PayLogger.info("HummerPay", MODULE, "callback, function: " + function + ", params: " + jsonObject);
            Intent intent = new Intent();
            // A null payload becomes an empty object, so the defaults apply: id "", type -1 and
            // canceled false.
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            String deductionID = jsonObject.optString("deduction_id");
            int deductionType = jsonObject.optInt("type", -1);
            boolean canceled = jsonObject.optBoolean("canceled", false);
            // For example, {"type":7} with no deduction_id gives "mock_user_feright_id".
            // {"type":6,"canceled":true} keeps the empty id.
            if(!canceled && TextUtils.isEmpty(deductionID) && deductionType == 6) {// no id given: fall back to a mock id by type
                deductionID = "mock_user_reward_id";
            }else if(!canceled && TextUtils.isEmpty(deductionID) && deductionType == 7){
                deductionID = "mock_user_feright_id";
            }
            // All three extras are always set, even when canceled is true or the type is -1.
            intent.putExtra("deductionID", deductionID);
            intent.putExtra("canceled", canceled);
            intent.putExtra("deductionType", deductionType);

            // The result is set here directly, bypassing finishWithResult and its log line.
            mActivity.setResult(Activity.RESULT_OK, intent);
            mActivity.finish();
        }
    }

    class CancelCouponCallback implements JsFunction {
        @Override
        public void onCall(String function, JSONObject jsonObject) {
            PayLogger.info("HummerPay", MODULE, "callback, function: " + function + ", params: " + jsonObject);
            Intent intent = new Intent();
            // The empty id and type 1 are fixed values, whatever the payload holds.
            intent.putExtra("canceled", true); // true：用户取消优惠券，或不使用优惠券
            intent.putExtra("deductionID", "");
            intent.putExtra("deductionType", 1);
            finishWithResult(intent);
        }
    }

    class CouponSelectedCallback implements JsFunction {

        @Override
        public void onCall(String function, JSONObject jsonObject) {
            PayLogger.info("HummerPay", MODULE, "callback, function: " + function + ", params: " + jsonObject);
            String couponId = null;
            if (jsonObject != null) {
                // If the payload has no coupon_id key, optString returns an empty string rather
                // than null.
                couponId = jsonObject.optString("coupon_id");
            } else {
                String errorStr = "CouponSelected, fetch coupon_id failed, callback jsonObject is null.";
                PayLogger.error("HummerPay", MODULE, errorStr);
                PayTracker.getInstance()
                        .errorEvent("PARAMS_ERROR", "call CouponSelected failed", errorStr)
                        .report();
                RavenSdk.getInstance().trackError("1190", "CouponWebIntent_CouponSelected_callback",
                        "CouponSelected, fetch coupon_id failed, callback jsonObject is null");
            }
            // The activity finishes even after a null payload; deductionID is then null and no
            // canceled extra is set.
            Intent intent = new Intent();
            intent.putExtra("deductionID", couponId);
            intent.putExtra("deductionType", 1);
            finishWithResult(intent);
        }
    }
}
