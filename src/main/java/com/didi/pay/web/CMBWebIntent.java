/*
 * Exposes one page-callable function and, when the page reports a payment status, turns it into a
 * result broadcast within the app before closing the web activity. The callback reads pay_status
 * from the JSON payload. A status of "1" or "2" schedules finishWithResult on the main thread
 * after a delay. Any other non-"0" status, or a null payload, is logged and reported to PayTracker
 * and RavenSdk, and the page stays open.
 */
package com.didi.pay.web;

import android.content.Intent;

import com.didi.commoninterfacelib.web.PlatformWebPage.JsFunction;
import com.didi.pay.model.PayResult;
import com.didi.pay.util.MainThreadUtil;
import com.didi.payment.base.log.PayLogger;
import com.didi.payment.base.tracker.PayTracker;
import com.didi.raven.RavenSdk;
import com.didichuxing.foundation.registry.annotation.AutoRegister;

import java.util.HashMap;

import org.json.JSONObject;

@AutoRegister
public class CMBWebIntent extends WebActivityIntent {

    @Override
    public HashMap<String, JsFunction> getJsFunctions() {
        // A new map is built on each call; the key is the name the web page invokes, and its value
        // handles that call.
        HashMap<String, JsFunction> jsFunctions = new HashMap<>();
        jsFunctions.put("initCmbSignNetPay", new CmbSignCallback());

        return jsFunctions;
    }

    /**
     * Sends the result only through LocalBroadcastManager under the fixed action, so only
     * receivers in this app registered for that action get it. It then closes the activity held in
     * the inherited mActivity field.
     */
    private void finishWithResult(int result) {
        PayLogger.info("HummerPay", "CMBWebIntent", "finishWithResult: " + result);

        PayResult payResult = new PayResult();
        payResult.result = result;

        Intent intent = new Intent();
        intent.putExtra("BANK_PAY_RESULT", payResult);
        intent.setAction("com.didi.pay.bank.web");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
        mActivity.finish();
    }

    class CmbSignCallback implements JsFunction {

        @Override
        public void onCall(String function, JSONObject jsonObject) {
            if (jsonObject != null) {
                // A payload without a pay_status key is ignored silently, with no report and no
                // finish.
                if (jsonObject.has("pay_status")) {
                    String payStatus = jsonObject.optString("pay_status");
                    PayLogger.info("HummerPay", "CMBWebIntent", "pay_status: " + payStatus);
                    if (!"0".equals(payStatus)) { // 招行返回0取值暂时不处理
                        // The mapping is not one to one: status "1" yields result 1, while status
                        // "2" yields result 0.
                        if ("1".equals(payStatus)) {
                            // The finish runs 2000 ms later on the main thread, so the page stays
                            // visible for that time before closing.
                            MainThreadUtil.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finishWithResult(1);
                                }
                            }, 2000);
                        } else if ("2".equals(payStatus)) {
                            MainThreadUtil.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finishWithResult(0);
                                }
                            }, 2000);
                        } else {
                            // For example, pay_status "3" lands here; it is reported three ways
                            // and nothing closes the page.
                            String errorStr = "unknown pay_status: " + payStatus;
                            PayLogger.error("HummerPay", "CMBWebIntent", errorStr);
                            PayTracker.getInstance()
                                    .errorEvent("RESPONSE_DATA_ERROR", "InitCmbSign callback invalid", errorStr)
                                    .report();
                            RavenSdk.getInstance().trackError("1190", "CMBWebIntent_InitCmbSign_callback", errorStr);
                        }
                    }
                }
            } else {
                String errorStr = "callback jsonObject is null.";
                PayLogger.error("HummerPay", "CMBWebIntent", errorStr);
                PayTracker.getInstance()
                        .errorEvent("RESPONSE_DATA_ERROR", "InitCmbSign callback invalid", errorStr)
                        .report();
                // The Raven key here ends in _invalid, so null payloads stay separate from unknown
                // statuses.
                RavenSdk.getInstance().trackError("1190", "CMBWebIntent_InitCmbSign_callback_invalid", "callback jsonObject is null");
            }
        }
    }
}
