/*
 * Ends charging for one cached order. endCharge looks the order up, starts position polling
 * outside the latin region and sends the end-charge request, then routes the response to one of
 * three outcomes. A zero errno goes to onEndChargeSuccess, which hands the response to the
 * callback, broadcasts success and triggers track and location uploads. Errno 5004022 opens an
 * intercept dialog whose confirm button sends the request again with a check code. Anything else
 * goes to notifyEndChargeFailed. The order field is set on each call and is read by the response
 * handlers for event ids.
 */
package com.didichuxing.driver.orderflow.common.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.didichuxing.driver.charge.ChargeManager;
import com.didichuxing.driver.collect.CollectLocationInfoManager;
import com.didichuxing.driver.orderflow.IOrderServingCallbacks;
import com.didichuxing.driver.orderflow.common.net.OrderFlowApi;
import com.didichuxing.driver.orderflow.common.net.model.NOrderEndChargeResponse;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.orderflow.ordercontrol.order.OrderCache;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.R;
import com.didichuxing.driver.sdk.RegionUtils;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.EventTracker;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.widget.intercept.InterceptDialogFragment;
import com.didichuxing.driver.sdk.widget.intercept.InterceptFragment;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.util.PassengerEventTracker;
import com.garvidor.didi.util.ToastUtil2;

public class EndChargeHelper {

    private Activity activity;
    private InterceptDialogFragment interceptDialog;
    private IOrderServingCallbacks.OrderServingCallback callback;
    /**
     * Replaced on every endCharge call that finds its order; the response handlers read this
     * field, not a captured local, so they use whichever order the latest call loaded.
     */
    private NOrderInfo order;

    public EndChargeHelper(Activity activity, IOrderServingCallbacks.OrderServingCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void endCharge(String orderId) {
        endCharge(orderId, null);
    }

    /**
     * checkCode is null on the first attempt and carries the intercept dialog's button data on a
     * retry. An empty orderId, a null activity or an order missing from OrderCache makes the call
     * a silent no-op, and no callback is called.
     */
    public void endCharge(final String orderId, String checkCode) {
        if (StringUtils.isEmpty(orderId) || this.activity == null) {
            return;
        }
        order = OrderCache.getInstance().getOrder(orderId);
        if (order == null) {
            return;
        }
        PassengerEventTracker.trackSdpaArrival(orderId);

        // Polling starts only outside the latin region, but both response handlers stop it in
        // every region.
        if (RegionUtils.isNotRegion("latin")) {
            OrderManager.startPositionPolling(this.activity);
        }

        new OrderFlowApi().endCharge(orderId, checkCode,
                new ResponseListener<NOrderEndChargeResponse>() {
                    @Override
                    public void onError(String tag, NBaseResponse errorInfo) {
                        OrderManager.stopPositionPolling();
                        notifyEndChargeFailed(errorInfo);
                        // 记录下订单结束
                        PassengerEventTracker.trackOrderTravelEvent("gopick_dEndCharge_fail", order.mOrderId, order.mTravelId);
                    }

                    @Override
                    public void onSuccess(String tag, NOrderEndChargeResponse response) {
                        OrderManager.stopPositionPolling();
                        // A null response counts as failure, and notifyEndChargeFailed then shows
                        // the local network-error string in place of a server message.
                        if (response == null || response.getErrno() != 0) {
                            if (response != null && response.getErrno() == 5004022) {
                                // 前置拦截，正常返回
                                showInterceptDialog(orderId, response);
                            } else {
                                notifyEndChargeFailed(response);
                            }
                        } else {
                            onEndChargeSuccess(response);
                        }
                        // Runs after every branch of onSuccess, including the intercept and
                        // failure branches.
                        PassengerEventTracker.trackOrderTravelEvent("gopick_dEndCharge_success", order.mOrderId, order.mTravelId);
                    }
                });
    }

    /**
     * The activity given to the constructor must be a FragmentActivity, or the cast in the last
     * step throws. Without intercept data nothing is shown and the callback is not told anything.
     */
    private void showInterceptDialog(final String orderId, NOrderEndChargeResponse response) {
        if (response == null || response.mIntercept == null) {
            return;
        }
        interceptDialog = new InterceptDialogFragment();
        interceptDialog.setOnButtonClickListener(new InterceptFragment.ButtonClickListener() {
            @Override
            public void onButtonClick(int index, String buttonData) {
                // Only button index 1 retries, passing buttonData as the check code, which can
                // lead to another intercept and another dialog; any other index does nothing here.
                if (index == 1) {
                    endCharge(orderId, buttonData);
                }
            }
        });
        interceptDialog.showPage(response.mIntercept);
        interceptDialog.setCancelable(true);
        interceptDialog.showInActivity((FragmentActivity) this.activity);
    }

    private void notifyEndChargeFailed(NBaseResponse response) {
        // The toast is skipped in the latin region, but the callback hears about the failure in
        // every region.
        if (RegionUtils.isNotRegion("latin")) {
            if (response != null) {
                ToastUtil2.showInfo(response.getErrmsg());
            } else {
                ToastUtil2.showInfo(R.string.driver_sdk_local_err_network);
            }
        }
        if (this.callback != null) {
            this.callback.onFailure(response);
        }
    }

    private void onEndChargeSuccess(NOrderEndChargeResponse response) {
        //到达埋点
        PassengerEventTracker.trackPlainEvent("operate_end_charge");
        Logger.getInstance().info("> go finish order");
        Bundle data = new Bundle();
        // The callback gets the whole response under params_end_charge_response, while the
        // broadcast below reuses that key for only highway_fee_remind.
        data.putSerializable("params_end_charge_response", response);
        data.putString("params_oid", this.order.mOrderId);
        if (this.callback != null) {
            this.callback.onResult(data);
        }
        reportStopCharge(this.order.mOrderId);

        // 广播结束计费成功
        Intent it = new Intent("action_end_charge_success");
        it.putExtra("params_end_charge_response", response.highway_fee_remind);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(DriverApplication.getInstance()).sendBroadcast(it);

        //立即上传行程轨迹
        ChargeManager.getInstance().uploadTrack();
        //到达后立即上传位置信息
        CollectLocationInfoManager.getInstance().instantUpload();
    }

    /**
     * 上报充电停止事件
     */
    private void reportStopCharge(String oid) {
        if (StringUtils.isEmpty(oid)) {
            return;
        }
        EventTracker.trackEvent("event_stop_charge", oid);
    }
}
