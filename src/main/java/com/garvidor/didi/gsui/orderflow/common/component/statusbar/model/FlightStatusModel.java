/*
 * Fetches flight data for an order and reacts to it. loadFlightInfo stores the order and Activity,
 * binds the Activity to OrderServingClient and requests data through TripApi. A successful reply
 * may overwrite the order's start time, shows either a cancellation dialog or a status dialog, and
 * rebroadcasts the embedded message payload on the local action that MsgBoxReceiver listens for.
 * The dialog helpers read the stored orderInfo and activity fields, so loadFlightInfo must run
 * before them.
 */
package com.garvidor.didi.gsui.orderflow.common.component.statusbar.model;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didichuxing.driver.orderflow.OrderServingClient;
import com.didichuxing.driver.orderflow.common.net.api.TripApi;
import com.didichuxing.driver.orderflow.common.net.model.NFlightData;
import com.didichuxing.driver.orderflow.common.net.model.NFlightResponse;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.google.gson.Gson;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.gsui.orderflow.common.util.NumProtectUtil;
import com.garvidor.didi.gsui.orderflow.tripend.view.FlightCanceledDialog;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.ui.dialog.FlightSearchDialog;
import com.garvidor.didi.util.OmegaEventTracker;
import com.garvidor.didi.util.ToastUtil2;

/**
 * 航班数据
 */
public class FlightStatusModel  {
    /**
     * Set by loadFlightInfo and read later by the dialog helpers and their click handlers.
     */
    private NOrderInfo orderInfo;
    private Activity activity;

    /**
     * 显示航班取消的弹框
     *
     * @param activity  应用页面
     * @param flightData 航班信息
     * @param orderId   订单号
     */
    public static void showFlightDialog(final Activity activity, NFlightData flightData, final String orderId) {
        // Confirm closes the dialog and then opens the dispatch web view for this order; because
        // the dialog is cancelable, back also dismisses it.
        final FlightCanceledDialog dialog = new FlightCanceledDialog(activity);
        dialog.showFlightCanceled(flightData);
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                NumProtectUtil.getInstance().openDispatchWebView(activity, orderId);
            }
        });
        dialog.setCancelable(true);
        dialog.show();
    }

    public void loadFlightInfo(final NOrderInfo orderInfo, final Activity activity) {
        if (orderInfo == null) {
            return;
        }
        // The fields are stored before the request so the callbacks, which run later, can reach
        // the order and Activity through the helpers.
        this.orderInfo = orderInfo;
        this.activity = activity;
        OrderServingClient.bindActivity(activity);
        // The order id is the flight lookup key; requestFlightData returns without calling back
        // when it is empty.
        requestFlightData(orderInfo.mOrderId, new ResultCallback2() {
            @Override
            public void onSuccess(Object result) {
                if (result == null) {
                    return;
                }
                NFlightData data = (NFlightData) result;
                // Zero is treated as absent and keeps the existing start time; any other value
                // overwrites mStartTime on the shared order object.
                if (data.setup_time != 0) {
                    orderInfo.mStartTime = data.setup_time;
                }
                // Status -1 selects the cancellation dialog; every other status, including 0, gets
                // the status dialog.
                if (data.status == -1) {
                    showCancelledFlight(data);
                } else {
                    showDelayDialog(data);
                }

                // The broadcast is sent after the dialog is shown, whichever branch ran.
                broadcastMsgData(data);

                OrderServingClient.releaseActivity();
            }

            @Override
            public void onFailure() {
                OrderServingClient.releaseActivity();
            }
        });
    }

    /**
     * Wraps TripApi.getFlightAirport in the two-method callback; a null callback or an empty id
     * returns with no request and no callback at all.
     */
    private void requestFlightData(String flightId, final ResultCallback2 callback) {
        if (callback == null) {
            return;
        }
        if (StringUtils.isEmpty(flightId)) {
            return;
        }
        TripApi tripApi = new TripApi();
        tripApi.getFlightAirport(flightId, new ResponseListener<NFlightResponse>() {
            @Override
            public void onSuccess(String requestTag, NFlightResponse result) {
                // A null body is handled like a network error: toast the local network message and
                // report failure.
                if (result == null) {
                    ToastUtil2.showInfo(R.string.driver_sdk_local_err_network);
                    callback.onFailure();
                    return;
                }

                // Error code 0 passes result.data through, which the callback in loadFlightInfo
                // casts to NFlightData; other codes only toast the server message.
                if (result.getErrorCode() == 0) {
                    callback.onSuccess(result.data);
                } else {
                    ToastUtil2.showInfo(result.getErrorMessage());
                }
            }

            @Override
            public void onError(String requestTag, NBaseResponse reason) {
                // Transport errors toast the reason's message, then report failure.
                ToastUtil2.showInfo(reason.getErrorMessage());
                callback.onFailure();
            }
        });
    }

    private void showCancelledFlight(final NFlightData data) {
        if (data != null && orderInfo != null) {
            showFlightDialog(activity, data, orderInfo.mOrderId);
        }
    }

    private void showDelayDialog(final NFlightData data) {
        if (data == null || orderInfo == null) {
            return;
        }

        final FlightSearchDialog dialog = new FlightSearchDialog(activity);
        // Not cancelable, so the positive button is the way to close it.
        dialog.setCancelable(false);

        // Example: delay_type "X" gives the prefix "[X] ", placed before arr_time; an empty
        // delay_type leaves no prefix.
        String type = "";
        if (!StringUtils.isEmpty(data.delay_type)) {
            type = "[" + data.delay_type + "] ";
        }

        String statusFormat;
        // A positive delay_time formats the status through the time_minute string resource; zero
        // or negative shows show_status as is.
        if (data.delay_time > 0) {
            String time = StringUtils.getString(activity, R.string.time_minute, data.show_status + data.delay_time);
            statusFormat = time;
        } else {
            statusFormat = data.show_status;
        }

        // The fourth text is the pickup name followed directly by its address, with no separator.
        dialog.setTexts(data.flight_no, statusFormat, type + data.arr_time, orderInfo.mFromName + orderInfo.mFromAddr,
                data.data_time_tips);
        dialog.setPositiveButton(activity.getString(R.string.dialog_know), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The acknowledgement is tracked with the id and status of the stored order.
                OmegaEventTracker.trackInServiceIknowClick(orderInfo.mOrderId, orderInfo.mStatus);
            }
        });
        dialog.show();
    }

    /**
     * Serializes msgData to JSON and sends it on the action MsgBoxReceiver registers for, under
     * the extra key it reads.
     */
    private void broadcastMsgData(final NFlightData data) {
        if (data == null || data.msgData == null) {
            return;
        }
        try {
            final String msg = new Gson().toJson(data.msgData).toString();
            Intent intent = new Intent("action_receive_msg_by_push");
            intent.putExtra("parameter_receive_msg_data_by_push", msg);
            LocalBroadcastManager.getInstance(AppContextHolder.getApplication()).sendBroadcast(intent);
        } catch (Exception e) {
            Logger.getInstance().info(e.toString());
            Logger.getInstance().e(e.toString());
        }
    }
}
