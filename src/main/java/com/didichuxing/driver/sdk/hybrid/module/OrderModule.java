/*
 * These handlers let web pages work with orders. checkOrderDetail shows a transition on the
 * current activity while it fetches order details by id, and stops the transition when the fetch
 * reports back. getOrderDetailInfo copies cancellation fields from the JSON into an ExtraInfo,
 * hands it to OrderCancelManager, and then finishes the activity.
 */
package com.didichuxing.driver.sdk.hybrid.module;

import android.app.Activity;
import android.content.Intent;

import com.didi.onehybrid.container.HybridContainer;
import com.didi.onehybrid.jsbridge.CallbackFunction;
import com.didi.onehybrid.jsbridge.JsInterface;
import com.didichuxing.driver.orderflow.IOrderServingCallbacks;
import com.didichuxing.driver.orderflow.OrderServingClient;
import com.didichuxing.driver.orderflow.ordercontrol.data.bean.ExtraInfo;
import com.didichuxing.driver.orderflow.orderrunning.cancel.OrderCancelManager;
import com.didichuxing.driver.sdk.BaseRawActivity;
import com.didichuxing.driver.sdk.hybrid.HybridRoute;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.StringUtils;

import org.json.JSONObject;

@HybridRoute(path = "OrderModule")
public class OrderModule extends AbstractHybridModule {
    /**
     * These keys are read only by getOrderDetailInfo. checkOrderDetail reads the lowercase key
     * oid, not PARAMS_OID.
     */
    public static final String PARAMS_OID = "OId";
    public static final String PARAMS_TRAVELID = "travelId";
    public static final String PARAMS_STATE = "dState";
    public static final String PARAMS_IS_SUCCESS = "isSuccess";
    public static final String PARAMS_IS_FORBIDDEN = "isForbidden";

    public OrderModule(HybridContainer hybridContainer) {
        super(hybridContainer);
    }

    @JsInterface(value = "checkOrderDetail")
    public void checkOrderDetail(JSONObject json, CallbackFunction callback) {
        Logger.getInstance().error("checkOrderDetail-->jsonObject = " + json);
        Logger.getInstance().record("Web==checkOrderDetail-->jsonObject = " + json);
        if (json != null) {
            // A missing oid becomes an empty string, and openActivity then does nothing.
            String oid = json.optString("oid");
            openActivity(oid);
        }
    }

    @JsInterface(value = "orderDetailInfo")
    public void getOrderDetailInfo(JSONObject json, CallbackFunction callback) {
        if (json != null) {
            Logger.getInstance().record("WebViewActivity orderDetailInfo = " + json.toString());
            ExtraInfo extraInfo = new ExtraInfo();
            extraInfo.travelId = json.optString(PARAMS_TRAVELID);
            extraInfo.orderId = json.optString(PARAMS_OID);
            extraInfo.isSuccess = json.optBoolean(PARAMS_IS_SUCCESS);
            extraInfo.dState = json.optString(PARAMS_STATE);
            // The boolean fields default to false when absent, and the string fields default to
            // empty strings.
            extraInfo.isForbidden = json.optBoolean(PARAMS_IS_FORBIDDEN, false);
            // sourceType is always -1 for cancellations that come through this web path.
            extraInfo.sourceType = - 1;
            OrderCancelManager.getInstance().handleDriverCancel(extraInfo);
        }
        // The activity finishes even when json is null, so calling orderDetailInfo always closes
        // the page.
        getActivity().finish();
    }

    private void openActivity(String oid) {
        if (!StringUtils.isEmpty(oid)) {
            final Activity currentActivity = getActivity();
            // The transition starts only for BaseRawActivity instances, and the callback stops it
            // under the same check. Other activities get no transition.
            if (currentActivity instanceof BaseRawActivity) {
                ((BaseRawActivity) currentActivity).startDefaultTransition();
            }
            // The order id travels as the params_oid intent extra. The captured currentActivity,
            // not a fresh getActivity, is the one whose transition is stopped later.
            OrderServingClient.fetchDetailWithCallback(new Intent().putExtra("params_oid",
                    oid), new IOrderServingCallbacks.OrderDetailCallback() {
                @Override
                public void onGetOrderDetailData() {
                    if (currentActivity instanceof BaseRawActivity) {
                        ((BaseRawActivity) currentActivity).stopTransition();
                    }
                }
            });
        }
    }
}
