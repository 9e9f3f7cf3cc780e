/*
 * Sends an order's two seat requests through TripApi: loading the seat index and saving a chosen
 * seat. Each reports its outcome to a SeatCallback. Each call binds the given Activity to
 * OrderServingClient before the request and releases it in whichever listener method answers. A
 * null body or a non-success error code ends in a toast and onFailure, while success passes the
 * response object to onSuccess. Transport errors toast the response's error message, release the
 * Activity and then call onFailure.
 */
package com.garvidor.didi.gsui.orderflow.common.component.changeseat.request;

import android.app.Activity;

import com.didichuxing.driver.orderflow.OrderServingClient;
import com.didichuxing.driver.orderflow.common.net.api.TripApi;
import com.didichuxing.driver.orderflow.common.net.model.NSeatIndexResponse;
import com.didichuxing.driver.sdk.log.Logger;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.util.ToastUtil2;

public class SeatRequests {
    public static void loadSeatIndex(Activity activity, String orderId, final SeatCallback callback) {
        OrderServingClient.bindActivity(activity);
        TripApi tripApi = new TripApi();
        tripApi.getSeatIndex(orderId, new ResponseListener<NSeatIndexResponse>() {
            @Override
            public void onSuccess(String s, NSeatIndexResponse response) {
                OrderServingClient.releaseActivity();
                if (response == null) {
                    ToastUtil2.showInfo(R.string.driver_sdk_local_err_network);
                    callback.onFailure();
                    return;
                }
                // Error codes 0 and 51000000 both count as success here and pass the
                // NSeatIndexResponse on; any other code calls onFailure first and then toasts the
                // server's message.
                if (response.getErrorCode() == 0||response.getErrorCode()==51000000) {
                    callback.onSuccess(response);
                } else {
                    callback.onFailure();
                    ToastUtil2.showInfo(response.getErrorMessage());
                }
            }

            @Override
            public void onError(String s, NBaseResponse response) {
                ToastUtil2.showInfo(response.getErrorMessage());
                OrderServingClient.releaseActivity();
                callback.onFailure();
            }
        });
    }

    public static void saveSeat(Activity activity, String orderId, String seatIndex, final SeatCallback callback) {
        OrderServingClient.bindActivity(activity);
        TripApi tripApi = new TripApi();
        // TripApi.saveSeat takes the seat index first and the order ID second, the reverse of this
        // method's parameter order.
        tripApi.saveSeat(seatIndex, orderId, new ResponseListener<NBaseResponse>() {
            @Override
            public void onSuccess(String s, NBaseResponse o) {
                handleSaveResponse(s, o);
            }

            @Override
            public void onError(String s, NBaseResponse response) {
                ToastUtil2.showInfo(response.getErrorMessage());
                OrderServingClient.releaseActivity();
                callback.onFailure();
            }

            public void handleSaveResponse(String s, NBaseResponse response) {
                OrderServingClient.releaseActivity();
                // As in loadSeatIndex, a null body here shows a toast and the caller is told
                // onFailure.
                if (response == null) {
                    ToastUtil2.showInfo(R.string.driver_sdk_local_err_network);
                    callback.onFailure();
                    return;
                }
                // Only code 0 succeeds for a save, unlike the index load; the success is logged
                // with the server's message before the callback runs.
                if (response.getErrorCode() == 0) {
                    Logger.getInstance().info("SeatSaveResponse--" + response.getErrorMessage());
                    callback.onSuccess(response);
                } else {
                    callback.onFailure();
                    ToastUtil2.showInfo(response.getErrorMessage());
                }
            }
        });
    }
}
