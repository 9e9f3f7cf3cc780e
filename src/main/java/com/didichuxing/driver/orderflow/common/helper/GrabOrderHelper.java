/*
 * Loads the detail of the order named by an intent's params_oid extra and dispatches it. After a
 * valid detail response it notifies the optional callback, broadcasts a grab-success event when
 * the intent's bundle says so, and passes the order together with the original intent to
 * OrderIntentHandlerFacade. RunningOrderChecker calls it with a bare intent and no callback.
 */
package com.didichuxing.driver.orderflow.common.helper;

import android.content.Intent;
import android.os.Bundle;

import com.didichuxing.driver.orderflow.IOrderServingCallbacks;
import com.didichuxing.driver.orderflow.OrderServingClient;
import com.didichuxing.driver.orderflow.common.net.callback.OrderDetailRequestCallback;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.orderflow.common.net.model.OrderDetailResponse;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.app.OrderIntentHandlerFacade;
import com.didichuxing.driver.sdk.util.StringUtils;

/**
 * 接单逻辑的封装
 */
public final class GrabOrderHelper {

    /**
     * 从Intent获取订单数据
     */
    public static void loadOrderFromIntent(final Intent intent,final IOrderServingCallbacks.OrderDetailCallback callback) {
        // A null intent or an empty oid ends here, and the callback is never called.
        String oid = intent != null ? intent.getStringExtra("params_oid") : null;
        if (StringUtils.isEmpty(oid)) {
            return;
        }
        final String orderId = oid;
        OrderServingClient.fetchOrderDetail(oid, new OrderDetailRequestCallback<OrderDetailResponse>(orderId) {
            @Override
            public void onDetailReceived(OrderDetailResponse response) {
                // A nonzero errno or a missing current order is dropped silently; the callback is
                // called only for a usable order.
                if (response == null || response.getErrno() != 0
                        || response.mCurOrder == null) {
                    return;
                }
                NOrderInfo order = response.mCurOrder;
                if (callback != null) {
                    callback.onGetOrderDetailData();
                }
                Bundle data = intent.getBundleExtra("new_order_params_needed");
                // A missing bundle or an absent params_gopick_new_order flag counts as not
                // grabbed, so no broadcast goes out, but the facade still handles the intent.
                boolean isGrabOrderSuccess = data != null && data.getBoolean("params_gopick_new_order");
                if (isGrabOrderSuccess) {
                    // 接单成功，则广播通知
                    broadcastOrderGrabSuccess(orderId, data);
                }
                // 处理订单相关的 intent
                OrderIntentHandlerFacade.getInstance().handleOrderIntent(order, intent);
            }
        });
    }

    /**
     * 接单成功广播通知
     */
    private static void broadcastOrderGrabSuccess(String orderId, Bundle data) {
        Intent intent = new Intent("action_order_grab_success");
        intent.putExtra("params_oid", orderId);
        // The original bundle is forwarded unchanged, so receivers see the same new-order
        // parameters the intent carried.
        intent.putExtra("new_order_params_needed", data);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(DriverApplication.getInstance().getApplication()).sendBroadcast(intent);
    }
}
