/*
 * Fetches the pickup order list for the trip of the current serving order and reports the outcome
 * through a PickCallback. The activity is bound to OrderServingClient before the current order is
 * read, and it is released at the start of both network callbacks. A reply with error code 0 goes
 * to the callback as success. Code 50019 fails the callback and broadcasts the oid of the first
 * listed order locally. Any other code, or a null reply, fails the callback and shows an error
 * toast.
 */
package com.garvidor.didi.gsui.orderflow.common.component.passengerconfirm.refresh;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didichuxing.driver.orderflow.OrderServingClient;
import com.didichuxing.driver.orderflow.common.net.api.TripApi;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.orderflow.common.net.model.NOrdersPickItem;
import com.didichuxing.driver.orderflow.common.net.model.NOrdersPickResponse;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.log.Logger;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.util.ToastUtil2;

/**
 * 刷新当前行程的接驾订单列表
 */

public class OrderPickHelper {

    /**
     * The request is keyed by the current order's travel id, so the trip queried is whatever order
     * OrderServingClient is serving at call time. If reading that order throws, the method returns
     * before any request and neither callback method runs.
     */
    public static void refreshStationOrders(final Activity activity, final PickCallback callback) {
        OrderServingClient.bindActivity(activity);
        NOrderInfo nOrderInfo = null;
        try {
            nOrderInfo = OrderServingClient.getCurrentServingOrder();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        TripApi tripApi = new TripApi();
        tripApi.getRouteDetail(nOrderInfo.mTravelId, new ResponseListener<NOrdersPickResponse>() {
            @Override
            public void onError(String s, NBaseResponse nBaseResponse) {
                // Release comes first in both paths, so the activity is freed before the toast or
                // the callback runs.
                OrderServingClient.releaseActivity();
                ToastUtil2.showInfo(R.string.driver_sdk_station_refresh_error);
                callback.onFailure();
            }

            @Override
            public void onSuccess(String s, NOrdersPickResponse nOrdersPickResponse) {
                OrderServingClient.releaseActivity();
                if (nOrdersPickResponse != null) {
                    if (nOrdersPickResponse.getErrorCode() == 0) {
                        callback.onSuccess(nOrdersPickResponse);
                    } else if(nOrdersPickResponse.getErrorCode() == 50019) {
                        callback.onFailure();
                        NOrdersPickItem item = nOrdersPickResponse.orders.get(0);
                        if (item != null) {
                            Intent intent = new Intent("order_station_has_unarrival_orders");
                            intent.putExtra("next_oid", item.oid);
                            LocalBroadcastManager.getInstance(DriverApplication.getInstance()).sendBroadcast(intent);

                            // The same message goes to both the debug and the info log; only the
                            // info line carries the oid.
                            Logger.getInstance().debug("ERROR --->>>>" + nOrdersPickResponse.getErrorMessage());
                            Logger.getInstance().info("ERROR --->>>>" + nOrdersPickResponse.getErrorMessage() + " next Oid " + item.oid);
                        }
                    }  else {
                        callback.onFailure();
                        ToastUtil2.showInfo(R.string.driver_sdk_station_refresh_error);
                    }
                } else {
                    callback.onFailure();
                    // 数据为空，则不刷新状态
                    ToastUtil2.showInfo(R.string.driver_sdk_station_refresh_error);
                }
            }
        });
    }
}
