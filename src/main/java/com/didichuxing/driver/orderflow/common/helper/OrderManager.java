/*
 * Static helpers around the driver's orders, with the running flag as the only state kept here.
 * onOrderStart switches charging, location and daemon settings into serving mode, and
 * onAllOrdersFinished switches them back once the order cache holds no active order.
 * showOrderStatusError refreshes or drops the cached order, shows the server message and then
 * sends a synchronous local broadcast. The remaining methods show dialogs and a loading indicator,
 * or broadcast that an order was deleted.
 */
package com.didichuxing.driver.orderflow.common.helper;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.driver.charge.ChargeManager;
import com.didichuxing.driver.collect.CollectLocationInfoManager;
import com.didichuxing.driver.config.ServerConfigAccess;
import com.didichuxing.driver.orderflow.common.net.model.NArrivedOrder;
import com.didichuxing.driver.orderflow.common.net.model.NOrderArrivedResponse;
import com.didichuxing.driver.orderflow.common.net.model.NOrderBaseResponse;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.orderflow.common.preference.ServingPreference;
import com.didichuxing.driver.orderflow.ordercontrol.order.OrderCache;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.R;
import com.didichuxing.driver.sdk.ServerConfig;
import com.didichuxing.driver.sdk.app.LocationManager;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.LoadingHelper;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.util.TimeUtil;
import com.didichuxing.driver.sdk.widget.dialog.ConfirmDialog;
import com.didichuxing.driver.sdk.widget.dialog.DialogActionListener;
import com.didichuxing.driver.upload.LocationIntervalHelper;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.util.PassengerEventTracker;
import com.garvidor.didi.util.ToastUtil2;

public final class OrderManager {

    /**
     * Set true by onOrderStart and back to false only when onAllOrdersFinished finds no active
     * order in the cache.
     */
    private static boolean running;

    public static boolean isRunning() {
        return running;
    }

    /**
     * Does nothing when orderId is not in the cache. A carpool order (mIsCarPool 2) still in
     * status 1 takes its statuses from the response's arrived-order list, so the response must
     * then be an NOrderArrivedResponse. Any other order takes the response status and is removed
     * from the cache. The broadcast goes out only when the dialog button is pressed, or at once if
     * the dialog fails.
     */
    public static void showOrderStatusError(Activity activity, NBaseResponse nBaseResponse,
                                            String orderId) {
        final NOrderInfo orderError = OrderCache.getInstance().getOrder(orderId);
        final NOrderBaseResponse response = (NOrderBaseResponse) nBaseResponse;
        Logger.getInstance().error("CARPOOL_ORDER_STATION  Error 3009");
        if (orderError != null) {
            PassengerEventTracker.trackErrno3009(orderError.mOrderId, orderError.mTravelId,
                    String.valueOf(orderError.mStatus));
            //3009 拼车单按到达订单列表更新状态
            if (orderError.mIsCarPool == 2
                    && orderError.mStatus == 1) {
                updateArrivedOrders((NOrderArrivedResponse) nBaseResponse);
            } else {
                orderError.mStatus = response.mStatus;
                OrderCache.getInstance().removeOrder(orderError.mOrderId);
                Logger.getInstance().error("order status error " + response.mStatus + ", cur=" +
                        orderError.mStatus);
            }
            try {
                final ConfirmDialog dialog = new ConfirmDialog(activity);
                // The id is copied when the dialog opens. If the cached order's mOrderId differs
                // by the time the button is pressed, no broadcast is sent; an empty copy skips the
                // comparison.
                final String orderIdCopy = orderError.mOrderId;
                dialog.show(response.getErrmsg(), StringUtils.getString(DriverApplication.getInstance(),
                        R.string.driver_sdk_i_know), new DialogActionListener() {
                    @Override
                    public void submit() {
                        dialog.dismiss();

                        if (!StringUtils.isEmpty(orderIdCopy)) {
                            if (!orderIdCopy.equals(orderError.mOrderId)) {
                                return;
                            }
                        }

                        sendOrderStatusError(orderError.mOrderId);
                    }

                    @Override
                    public void cancel() {
                    }
                });
            } catch (Exception e) {
                // If the dialog cannot be built or shown, the message falls back to a long toast
                // and the broadcast is sent immediately.
                ToastUtil2.showLongInfo(response.getErrmsg());
                sendOrderStatusError(orderError.mOrderId);
            }
        }
    }

    /**
     * sendBroadcastSync runs the matching local receivers before it returns, unlike the
     * asynchronous send in notifyOrderChanged.
     */
    private static void sendOrderStatusError(String orderId) {
        final Intent orderGetHandleIntent = new Intent("action_order_status_error");
        orderGetHandleIntent.putExtra("params_oid", orderId);
        LocalBroadcastManager.getInstance(DriverApplication.getInstance())
                .sendBroadcastSync(orderGetHandleIntent);
    }

    /**
     * Writes each arrived order's status into the cache by oid; a list that isNotEmpty rejects
     * changes nothing.
     */
    private static void updateArrivedOrders(NOrderArrivedResponse orderArrivedResponse) {
        if (StringUtils.isNotEmpty(orderArrivedResponse.arrivedOrderList)) {
            for (NArrivedOrder order : orderArrivedResponse.arrivedOrderList) {
                OrderCache.getInstance().updateStatus(order.oid, order.status);
                Logger.getInstance().error("CARPOOL_ORDER_STATION 3009  update orderId = " + order.oid);
            }
        }
    }

    /**
     * Stops charge tracking and uploads the collected track, uploads location info at once, sets
     * the daemon flag and raises location updates to high frequency. When an order is given, it
     * also records that order's id as the charging order. A null order still gets every switch
     * except that last one.
     */
    public static void onOrderStart(NOrderInfo nOrderInfo) {
        running = true;
        ChargeManager.getInstance().setTracking(false);
        ChargeManager.getInstance().uploadTrack();
        CollectLocationInfoManager.getInstance().instantUpload();
        ServingPreference.getInstance().putBoolean("daemon_service", true);
        LocationManager.getInstance().setIntervalMode(DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY);
        if (nOrderInfo != null) {
            String info = ">>>  status=" + nOrderInfo.mStatus;
            Logger.getInstance().error(info);
            ServingPreference.getInstance().setChargingOid(nOrderInfo.mOrderId);
        }
    }

    /**
     * Reverses onOrderStart only when the cache has no active order id: the daemon flag goes off,
     * the charging order is cleared, running becomes false, tracking stops and the location
     * interval returns to the server-configured mode.
     */
    public static void onAllOrdersFinished() {
        // 如果已经没有活动订单的话，关闭daemon服务
        if (OrderCache.getInstance().findActiveOrderId() == null) {
            ServingPreference.getInstance().putBoolean("daemon_service", false);
            ServingPreference.getInstance().setChargingOid(null);
            running = false;
            ChargeManager.getInstance().stopTracking();
            LocationIntervalHelper.setLocationInterval(ServerConfig.intervalMode);
        }
    }

    // 当前是否为天前单
    public static boolean isOrderDayAhead() {
        NOrderInfo orderInfo = OrderCache.getInstance().getCurrentOrder();
        if (orderInfo != null) {
            // Start time and the server-adjusted clock are both in seconds; the gap is converted
            // to ms. Example: a start 90,000 s ahead gives 90,000,000 ms, above 86,400,000 ms (24
            // h), so true; exactly 86,400 s ahead gives false. With no current order the result is
            // false.
            long current = TimeUtil.currentSeconds() + ServerConfigAccess.getInstance().getServerTimeOffset();
            long timeLeft = (orderInfo.mStartTime - current) * 1000L;
            if (timeLeft > 86400000L) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tells listeners the order was deleted; an empty id sends nothing.
     */
    public static void notifyOrderChanged(String orderId) {
        if (StringUtils.isEmpty(orderId)) {
            return;
        }
        Logger.getInstance().info("OrderManager: notifyOrderChanged " + orderId);

        // 通知当前界面为删单
        Intent intent = new Intent("action_order_status_delete");
        intent.putExtra("params_oid", orderId);
        LocalBroadcastManager.getInstance(
                DriverApplication.getInstance().getApplication()).sendBroadcast(intent);
    }

    /**
     * A null activity shows nothing; both the button and cancel just dismiss.
     */
    public static void showConfirmDialog(String errmsg, Activity activity) {
        if (activity == null) {
            return;
        }
        final ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.show(errmsg, DriverApplication.getInstance().getResources().getString(R
                .string.driver_sdk_confirm), new DialogActionListener() {
            @Override
            public void submit() {
                dialog.dismiss();
            }

            @Override
            public void cancel() {
                dialog.dismiss();
            }
        });
    }

    /**
     * 显示loading
     */
    public static void startPositionPolling(final Activity activity) {
        // Despite the name, this only shows a loading indicator with a timeout through
        // LoadingHelper, and only when an activity is given; stopPositionPolling dismisses it.
        if (activity != null) {
            LoadingHelper.getInstance()
                    .showLoadingWithTimeout(activity, false, 0, true, 25);
        }
    }

    /**
     * 关闭loading
     */
    public static void stopPositionPolling() {
        LoadingHelper.getInstance().dismissLoading();
    }

}
