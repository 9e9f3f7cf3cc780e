/*
 * Registers a single page function that, whatever payload it receives, sends a local broadcast
 * with a fixed action and no extras, then closes the web activity.
 */
package com.didi.pay.web;

import android.content.Intent;

import com.didi.commoninterfacelib.web.PlatformWebPage.JsFunction;
import com.didi.payment.base.log.PayLogger;
import com.didichuxing.foundation.registry.annotation.AutoRegister;

import java.util.HashMap;

import org.json.JSONObject;

@AutoRegister
public class EnterpriseWebIntent extends WebActivityIntent {

    private static final String MODULE = "EnterpriseWebIntent";

    @Override
    public HashMap<String, JsFunction> getJsFunctions() {

        HashMap<String, JsFunction> jsFunctions = new HashMap<>();
        jsFunctions.put("rearUseCarReasonBack", new UseCarReasonCallback());

        return jsFunctions;
    }

    /**
     * The broadcast carries no data, so receivers learn only that the page signalled completion.
     */
    private void finishWithResult() {
        PayLogger.info("HummerPay", MODULE, "finishWithResult.");

        Intent intent = new Intent();
        intent.setAction("com.didi.pay.enterprise");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
        mActivity.finish();
    }

    class UseCarReasonCallback implements JsFunction {

        @Override
        public void onCall(String function, JSONObject jsonObject) {
            finishWithResult();
        }
    }
}
