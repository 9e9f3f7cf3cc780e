/*
 * The web uniPay call is handed to the universal payment screen. The handler resets the
 * container's back handling with the request JSON, builds payment parameters from the trade id and
 * the session token, and starts the payment activity. The outcome reaches JavaScript as a status
 * field: 1 for success and 0 for failure.
 */
package com.didichuxing.driver.sdk.hybrid.module;

import com.didi.api.UniversalPayAPI;
import com.didi.api.callback.PayCallback;
import com.didi.cons.util.UniversalPayParamsAPI;
import com.didi.onehybrid.container.HybridContainer;
import com.didi.onehybrid.jsbridge.CallbackFunction;
import com.didi.onehybrid.jsbridge.JsInterface;
import com.didichuxing.driver.sdk.app.SessionInfoFacade;
import com.didichuxing.driver.sdk.hybrid.HybridRoute;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@HybridRoute(path = "PayModule")
public class PayModule extends AbstractHybridModule {

    public PayModule(HybridContainer hybridContainer) {
        super(hybridContainer);
    }

    /**
     * 通用支付方式接口  检验是否可以完成乘客支付，并根据状态，调用相关支付方式
     *
     * @param json
     * @param callback {
     *             "status":1 // 0代表无法完成支付 1代表支付成功
     *             }
     */

    @JsInterface(value = "uniPay")
    public void uniPay(JSONObject json, final CallbackFunction callback) {
        // A null request returns without calling back, so the page gets no status at all.
        if (json == null) {
            return;
        }
        // resetBack runs with the same JSON before payment starts, so back handling is set before
        // the payment screen opens.
        getHybridContainer().resetBack(json);

        final UniversalPayParamsAPI popPayParams = new UniversalPayParamsAPI();

        // A missing out_trade_id becomes an empty string and is still sent to the payment API.
        String outTradeId = json.optString("out_trade_id");

        popPayParams.outTradeId = outTradeId;
        popPayParams.outToken = SessionInfoFacade.getInstance().getUserToken();
        // Only one of onSuccess or onFailure is expected to fire. Each builds a fresh one-entry
        // map, so the callback always receives exactly {"status": 1} or {"status": 0}.
        UniversalPayAPI.startPaymentActivity(getActivity(), popPayParams, new PayCallback() {
            @Override
            public void onSuccess() {
                Map<String, Object> map = new HashMap<>();
                map.put("status", 1);
                callback.onCallBack(new JSONObject(map));
            }

            @Override
            public void onFailure() {
                Map<String, Object> map = new HashMap<>();
                map.put("status", 0);
                callback.onCallBack(new JSONObject(map));
            }
        });
    }

}
