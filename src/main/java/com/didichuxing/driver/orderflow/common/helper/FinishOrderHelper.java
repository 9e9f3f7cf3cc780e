/*
 * Finishes a trip's order. The constructor reads the payment mode, the end-charge bill, Japanese
 * discount choices and extra request parameters from a Bundle, and finishOrder drives the rest.
 * finishOrder fixes the order's end point and time and saves them to OrderCache, triggers track
 * and location uploads, may start position polling, and then builds and sends the dFinishOrder
 * request from that saved data. On a zero errno the order is set to status 5, finish broadcasts go
 * out, a callback is chosen by whether OrderCache still lists orders for the travel, and the order
 * leaves the cache. Errno 3009 shows an order-status error, and other failures reach
 * onTripEndError.
 */
package com.didichuxing.driver.orderflow.common.helper;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.didichuxing.driver.charge.ChargeManager;
import com.didichuxing.driver.broadorder.push.filter.ModeSwitchFilter;
import com.didichuxing.driver.collect.CollectLocationInfoManager;
import com.didichuxing.driver.orderflow.IOrderServingCallbacks;
import com.didichuxing.driver.orderflow.common.net.OrderFlowApi;
import com.didichuxing.driver.orderflow.common.net.callback.ArrivedCallback;
import com.didichuxing.driver.orderflow.common.net.model.NFinishOrderResponse;
import com.didichuxing.driver.orderflow.common.net.model.NOrderEndChargeResponse;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.orderflow.common.preference.ServingPreference;
import com.didichuxing.driver.orderflow.ordercontrol.order.OrderCache;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.R;
import com.didichuxing.driver.sdk.RegionUtils;
import com.didichuxing.driver.sdk.app.LocationManager;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.GeoUtil;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.util.TimeUtil;
import com.garvidor.didi.tnet.ApiRequest;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.util.PassengerEventTracker;
import com.garvidor.didi.util.ToastUtil2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 封装完结订单逻辑
 */
public class FinishOrderHelper {

    //上下文共同环境
    private FragmentActivity activity;
    //是否是离线支付
    private boolean offlinePay;
    //需要完结的订单信息
    private NOrderInfo order;
    //对外回调
    private IOrderServingCallbacks.ITripEndCallback callback;
    //计费接口的返回参数
    private NOrderEndChargeResponse endChargeResponse;
    //优惠券选择信息（日本）
    private HashMap<String, Integer> discountInfo;
    //完结订单额外参数
    private HashMap<String, Object> extraParams;

    /**
     * The order must be non-null, since mIsOfflinePay is read before any check. offlinePay starts
     * from mIsOfflinePay being 1, and the Bundle flag counts only when a bill is present too: with
     * the flag true, no bill and mIsOfflinePay 0, the else branch resets offlinePay to false.
     */
    public FinishOrderHelper(FragmentActivity activity, NOrderInfo order, IOrderServingCallbacks.ITripEndCallback callback,
                             Bundle data) {
        this.activity = activity;
        this.order = order;
        this.callback = callback;
        if (data != null) {
            this.offlinePay = data.getBoolean("extra_data_order_offline_pay_key", order.mIsOfflinePay == 1);
            if (data.getSerializable("extra_data_order_bill_key") != null) {
                this.endChargeResponse = (NOrderEndChargeResponse) data.getSerializable("extra_data_order_bill_key");
            } else {
                this.offlinePay = order.mIsOfflinePay == 1;
            }
            // Discount choices are kept only in the japan region and are ignored elsewhere, even
            // when present.
            if (RegionUtils.isRegion("japan") && data.getSerializable("extra_data_order_discount_info_key") != null) {
                discountInfo = (HashMap<String, Integer>) data.getSerializable("extra_data_order_discount_info_key");
            }
            if (data.getSerializable("parameter_finish_order_bundle") != null) {
                extraParams = (HashMap<String, Object>) data.getSerializable("parameter_finish_order_bundle");
            }
        } else {
            this.offlinePay = order.mIsOfflinePay == 1;
        }
    }

    /**
     * Steps run in this order because the request is built from the end coordinates and time that
     * prepareOrderEnd writes into the order. A null order or activity makes the call a no-op.
     */
    public void finishOrder() {
        if (order == null || activity == null) {
            return;
        }
        // 更新订单结束信息
        prepareOrderEnd();
        //立即上传行程轨迹
        ChargeManager.getInstance().uploadTrack();
        //到达后立即上传位置信息
        CollectLocationInfoManager.getInstance().instantUpload();

        if (RegionUtils.isNotRegion("latin")) {
            OrderManager.startPositionPolling(activity);
        }
        // 发送结束订单接口
        requestFinishOrder();
    }

    /**
     * 请求完成订单接口
     */
    private void requestFinishOrder() {
        ApiRequest request = buildFinishOrderRequest();
        // When no request can be built, the polling started in finishOrder is stopped here, since
        // no response will arrive to stop it.
        if (request == null) {
            // 关闭定位
            OrderManager.stopPositionPolling();
            return;
        }
        OrderFlowApi api = new OrderFlowApi();
        api.sendFinishOrder(request, new ArrivedCallback<NFinishOrderResponse>() {
            @Override
            public void onError(String tag, NBaseResponse errorInfo) {
                // false marks a transport-level error, which leads to a generic network toast
                // rather than a dialog.
                handleFinishOrderFail(errorInfo, false);
                PassengerEventTracker.trackOrderTravelEvent("gopick_dFinishOrder_fail", order.mOrderId, order.mTravelId);
            }

            @Override
            public void onSuccess(String s, NFinishOrderResponse response) {
                Logger.getInstance().info("FinishOrderUtil onReceiveResponse ");
                // 关闭定位
                OrderManager.stopPositionPolling();

                // A null response stops polling and is tracked, but it reaches neither success nor
                // failure handling, so no callback is called.
                if (response != null) {
                    if (response.getErrno() != 0) {
                        // 3009 goes to OrderManager's order-status error display and skips the
                        // failure callback.
                        if (response.getErrno() == 3009) {
                            OrderManager.showOrderStatusError(activity, response, order.mOrderId);
                        } else {
                            handleFinishOrderFail(response, true);
                        }
                    } else {
                        handleFinishOrderSuccess(response);
                        //结束订单数据
                        ServingPreference.getInstance().setArriveFromStationPlay(false);
                    }
                }
                // Tracked for every onSuccess outcome, including nonzero errnos and a null
                // response.
                PassengerEventTracker.trackOrderTravelEvent("gopick_dFinishOrder_success", order.mOrderId, order.mTravelId);
            }
        });
    }

    /**
     * 完成订单失败
     */
    private void handleFinishOrderFail(NBaseResponse errorInfo, boolean isErrNoNotEqualsZero) {
        Logger.getInstance().info("FinishOrderUtil handleFinishOrderFail "
                + (errorInfo != null ? (errorInfo.getErrno() + "|" + errorInfo.getErrmsg()) : ("NULLisErrNoNotEqualsZero:" + isErrNoNotEqualsZero)));
        notifyFinishOrderFailed(errorInfo, isErrNoNotEqualsZero);
    }

    /**
     * 通知完成订单失败
     */
    private void notifyFinishOrderFailed(NBaseResponse errorInfo, boolean isErrNoNotEqualsZero) {
        // Polling is stopped here as well because the onError path has not stopped it yet.
        String tip = StringUtils.getString(DriverApplication.getInstance(), R.string.driver_sdk_network_error);
        // 关闭定位
        OrderManager.stopPositionPolling();
        // User feedback is limited to regions outside latin, japan, hongkong and taiwan, while the
        // callback below runs in all regions. Transport errors get a toast with the generic
        // network text. Server errors get a confirm dialog with the server message, or with the
        // generic text when the message is empty or the response is null.
        if (RegionUtils.isNotRegion("latin") && RegionUtils.isNotRegion("japan")
                && RegionUtils.isNotRegion("hongkong") && RegionUtils.isNotRegion("taiwan")) {
            if (!isErrNoNotEqualsZero) {
                ToastUtil2.showInfo(tip);
            } else {
                if (errorInfo == null || StringUtils.isEmpty(errorInfo.getErrmsg())) {
                    OrderManager.showConfirmDialog(tip, activity);
                } else {
                    OrderManager.showConfirmDialog(errorInfo.getErrmsg(), activity);
                }
            }
        }

        if (callback != null) {
            callback.onTripEndError(errorInfo);
        }
    }

    /**
     * 完结订单成功，订单完结会走这个接口
     */
    private void handleFinishOrderSuccess(NFinishOrderResponse response) {
        // 更新订单状态
        resetOrderStatus();
        // 发送完单广播
        sendFinishOrderBroadcast();
        // Runs after the synchronous finish broadcast has returned, so its receivers have run
        // before the callback is told and while the order is still in OrderCache.
        navigateAfterFinish(response);
        // Removed last, so the broadcast receivers and navigateAfterFinish all run while the
        // finished order is still cached.
        OrderCache.getInstance().removeOrder(this.order.mOrderId);
    }

    /**
     * 发送完单广播
     */
    private void sendFinishOrderBroadcast() {
        Logger.getInstance().info("FinishOrderUtil ------ sendFinishOrderBroadcast()");
        Application mAppContext = DriverApplication.getInstance().getApplication();
        // The day-info broadcast is sent asynchronously, while the finish broadcast below uses
        // sendBroadcastSync, which runs its receivers on the calling thread before returning.
        Intent intent = new Intent("action.get.dayinfo");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mAppContext).sendBroadcast(intent);

        // 更新到订单完成事件
        Intent serving = new Intent("action_order_finish_success");
        serving.putExtra("order_business_id", this.order.business_id);
        serving.putExtra("order_passenger_id", this.order.passenger_id);
        serving.putExtra("params_oid", this.order.mOrderId);

        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mAppContext).sendBroadcastSync(serving);
    }

    /**
     * 完成订单成功的后续操作
     */
    private void navigateAfterFinish(NFinishOrderResponse response) {
        // Read while the finished order is still in the cache and before removeOrdersOfTravel
        // below clears the travel's orders.
        List orderList = OrderCache.getInstance().getOrdersByTravel(this.order.mTravelId);
        Logger.getInstance().info("FinishOrderUtil gotoOrderDetailPage() orderList Size = " + orderList.size());
        // An empty list calls onTripEnd and leaves the cache as it is. A non-empty one calls
        // onTripEndFinish with the response, removes every cached order of the travel and sets
        // ModeSwitchFilter.pendingMode to 1.
        if (StringUtils.isEmpty(orderList)) {
            if (callback != null) {
                callback.onTripEnd();
            }
        } else {
            if (callback != null) {
                callback.onTripEndFinish(response);
            } else {
                Logger.getInstance().info("FinishOrderUtil CallBack NULL  mCallBack = " + this.callback);
                Logger.getInstance().debug("FinishOrderUtil CallBack NULL  mCallBack = " + this.callback);
            }
            OrderCache.getInstance().removeOrdersOfTravel(this.order.mTravelId);

            ModeSwitchFilter.pendingMode = 1;

            //订单结束后立即上传位置信息
            CollectLocationInfoManager.getInstance().instantUpload();
        }
        Logger.getInstance().info("dFinishOrder  handleFinishOrderResultSuccess");
    }

    /**
     * 重置之前订单的状态
     */
    private void resetOrderStatus() {
        if (order == null) {
            return;
        }
        // Status 5 is written both into this object and into OrderCache, so readers of either see
        // the same value.
        order.mStatus = 5;
        //订单结束,cache order
        OrderCache.getInstance().updateStatus(order.mOrderId, order.mStatus);
        //订单结束关闭tts关闭开关
        ServingPreference.getInstance().setBroadcastTtsEnabled(false);
    }

    /**
     * 完结订单接口之前，准备数据
     */
    private void prepareOrderEnd() {
        StringBuilder messageBuilder = new StringBuilder("finish order clicked");
        // Invalid end coordinates are replaced with the current location. The check is repeated
        // after the replacement, so the tracking event at the end fires only when the current
        // location is invalid as well.
        if (!GeoUtil.isValidCoordinate(order.mLocalOrderData.mEndLat, order.mLocalOrderData.mEndLng)) {
            messageBuilder.append("end latLng is invalid, try to update");
            order.mLocalOrderData.mEndLat = LocationManager.getInstance().getLatitude();
            order.mLocalOrderData.mEndLng = LocationManager.getInstance().getLongitude();
        } else {
            messageBuilder.append("end lat lng is ok");
        }
        // The end time is stamped here in milliseconds; the request turns it into seconds.
        order.mLocalOrderData.mEndTime = TimeUtil.currentTimeMillis();
        Logger.getInstance().info("end lat/lng = " + order.mLocalOrderData.mEndLat + "/"
                + order.mLocalOrderData.mEndLng);
        // 保存更新后的订单
        OrderCache.getInstance().addOrder(this.order);

        Logger.getInstance().info(messageBuilder.toString());
        Logger.getInstance().info(">>order done, try to send finish order");

        if (!GeoUtil.isValidCoordinate(order.mLocalOrderData.mEndLat, order.mLocalOrderData.mEndLng)) {
            /**
             * 打点-到达终点，结束行程时经纬度是无效时上报
             */
            PassengerEventTracker.trackChargeEndLatlngZero();
        }
    }

    /**
     * 构建完成订单请求request
     */
    private ApiRequest buildFinishOrderRequest() {
        if (order == null) {
            return null;
        }
        ApiRequest.RequestBuilder builder = new ApiRequest.RequestBuilder();
        // dest_timestamp divides the millisecond end time by 1000, so 1234567890123 becomes
        // 1234567890. is_offline_paid sends the boolean as 1 or 0.
        builder.setApiName("dFinishOrder")
                .addParam("oid", this.order.mOrderId)
                .addParam("dest_lng", this.order.mLocalOrderData.mEndLng)
                .addParam("dest_lat", this.order.mLocalOrderData.mEndLat)
                .addParam("new_price_conf", 1)
                .addParam("dest_timestamp", this.order.mLocalOrderData.mEndTime / 1000L)
                .addParam("plutus_data", OrderCache.getInstance().getPlusData(this.order.mOrderId))
                .addParam("is_offline_paid", this.offlinePay ? 1 : 0);
        // Fee items are copied only when the constructor received an end-charge bill with fee
        // entries, and each non-null entry becomes its own parameter named by fee_key.
        if (this.endChargeResponse != null && this.endChargeResponse.bill_info != null) {
            int discountNum = 0;
            int feeSize = this.endChargeResponse.bill_info.size();
            if (feeSize > 0) {
                for (int i = 0; i < feeSize; i++) {
                    NOrderEndChargeResponse.OrderFeeInfo feeInfo = this.endChargeResponse.bill_info.get(i);
                    if (feeInfo != null) {
                        //非日本地区离线支付且满足订单条件时，费用项上报0
                        if (!RegionUtils.isRegion("japan") && this.offlinePay && order.isDiscountOrder() && !order.isDiscountApplied()) {
                            builder.addParam(feeInfo.fee_key, 0);
                        } else {
                            builder.addParam(feeInfo.fee_key, feeInfo.fee_value);
                        }
                    }
                }
            }
            //设置优惠券相关参数
            if (RegionUtils.isRegion("japan") && order.isDiscountOrder() && discountInfo != null) {
                String strDiscount = "";
                for (Map.Entry<String, Integer> eachDiscount : discountInfo.entrySet()) {
                    String discountKey = String.valueOf(eachDiscount.getKey());
                    if (eachDiscount.getValue() == 1) {
                        strDiscount = strDiscount + (discountNum != 0 ? "|" : "") + discountKey;
                        discountNum++;
                    }
                }
                if (!StringUtils.isEmpty(strDiscount)) {
                    builder.addParam("choose_discount", strDiscount);
                }
            }
        }

        // Extra parameters are added after all the standard ones; entries with an empty key or a
        // null value are skipped.
        if (extraParams != null) {
            for (String key : extraParams.keySet()) {
                if (!StringUtils.isEmpty(key) && extraParams.get(key) != null) {
                    builder.addParam(key, extraParams.get(key));
                }
            }
        }
        return builder.build();
    }
}
