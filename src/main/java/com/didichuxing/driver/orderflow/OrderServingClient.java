/*
 * Routes order-serving work through one entry point: instance methods pick and start a
 * ServingController for the cached current order, and static methods forward to OrderCache,
 * ServingPreference, RoutePlanUtil, OrderManager and the finish, end-charge and grab helpers.
 * OrderCache's current order is the shared state: resolveOrder may replace it using an intent's
 * order id, attachServingController reads it to choose a carpool or normal controller, and
 * clearServingState empties it together with the collected order and the route plans. Without a
 * current order, startCollecting throws and startServing does nothing.
 */
package com.didichuxing.driver.orderflow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.didichuxing.driver.collect.CollectLocationInfoManager;
import com.didichuxing.driver.collect.OrderConverter;
import com.didichuxing.driver.orderflow.common.OrderNULLException;
import com.didichuxing.driver.orderflow.common.helper.EndChargeHelper;
import com.didichuxing.driver.orderflow.common.helper.FinishOrderHelper;
import com.didichuxing.driver.orderflow.common.helper.GrabOrderHelper;
import com.didichuxing.driver.orderflow.common.helper.OrderManager;
import com.didichuxing.driver.orderflow.common.helper.RoutePlanUtil;
import com.didichuxing.driver.orderflow.common.helper.RunningOrderChecker;
import com.didichuxing.driver.orderflow.common.net.OrderFlowApi;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.orderflow.common.net.model.NRoutePlanData;
import com.didichuxing.driver.orderflow.common.net.model.OrderDetailResponse;
import com.didichuxing.driver.orderflow.common.preference.ServingPreference;
import com.didichuxing.driver.orderflow.ordercontrol.order.OrderCache;
import com.didichuxing.driver.orderflow.ordercontrol.order.OrderTag;
import com.didichuxing.driver.orderflow.ordercontrol.servingcontroller.ServingController;
import com.didichuxing.driver.orderflow.ordercontrol.servingcontroller.impl.CarpoolServingController;
import com.didichuxing.driver.orderflow.ordercontrol.servingcontroller.impl.NormalServingController;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.tnet.ResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 统一的service client, 所有业务只能通过Client修改service内的状态
 * </p>
 *
 */
public class OrderServingClient {

    /**
     * Built once by attachServingController and kept afterwards; stopServingController calls
     * exitServing but leaves the reference in place, so a later attach on this client reuses it
     * without starting it again.
     */
    private ServingController servingController;

    public void onActivityPause() {
    }

    public void onActivityDestroy() {
    }

    // collect locations

    /**
     * 启动采集模式
     */
    public void startCollecting(Intent receiveIntent) throws Exception {
        // Throws when no order can be resolved; otherwise resolveOrder has already made that order
        // current, and the next lines read it back.
        OrderTag order = resolveOrder(receiveIntent);
        if(order == null) {
            throw new Exception("orde can not be null");
        }
        CollectLocationInfoManager.getInstance().setOrder(OrderConverter.toFilterOrder(OrderCache.getInstance().getCurrentOrder()));
        CollectLocationInfoManager.getInstance().setStatus(1);
    }

    /**
     * 尝试从缓存解析order信息，否则恢复
     */
    private OrderTag resolveOrder(Intent receiveIntent) {
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        String orderId = null;
        if (receiveIntent != null) {
            orderId = receiveIntent.getStringExtra("params_oid");
        }
        // Example: current order A with intent oid B fetches B from the cache and makes it
        // current; an intent with no oid keeps A; with no current order the cache lookup runs even
        // when the oid is null.
        if (order == null || !StringUtils.isEmpty(orderId) && !orderId.equals(order.mOrderId)) {
            order = OrderCache.getInstance().getOrder(orderId);
            // Whatever the lookup returns, null included, becomes the current order.
            OrderCache.getInstance().setCurrentOrder(order);
        }

        return order;
    }

    public void startServing(Intent receiveIntent, FragmentActivity fragmentActivity) {
        attachServingController(receiveIntent, fragmentActivity);

    }

    public void stopServingController() {
        if (servingController != null) {
            servingController.exitServing();
        }
    }

    public void resumeServing(Intent intent, FragmentActivity fragmentActivity) {
        attachServingController(intent, fragmentActivity);

    }

    /**
     * 获取servingController
     */
    private void attachServingController(Intent receiveIntent, FragmentActivity fragmentActivity) {
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();

        // With no current order nothing is created and the call only logs, so startServing and
        // resumeServing have no effect.
        if (order == null) {
            Logger.getInstance()
                    .error("[OrderServingClient]OrderServingActivity onAttachedToWindow But OrderCache = null");
            return;
        }

        if (servingController == null) {
            Logger.getInstance().error("[OrderServingClient]OrderServingActivity onAttachedToWindow");
            // The controller type is fixed by the order at creation, and
            // startServing(receiveIntent) runs only then, so resumeServing with a controller
            // already in place does not restart it.
            if (order.isCarPool()) {
                servingController = new CarpoolServingController(fragmentActivity);
            } else {
                servingController = new NormalServingController(fragmentActivity);
            }
            servingController.startServing(receiveIntent);
        }
    }


    public void clearServingState(){
        // The charging change is reported before the collected order is dropped; then the current
        // order and the route plans are cleared.
        CollectLocationInfoManager.getInstance().onChargingChanged();
        CollectLocationInfoManager.getInstance().setOrder(null);
        OrderCache.getInstance().setCurrentOrder((NOrderInfo)null);
        RoutePlanUtil.setRoutePlanList(null);
    }

    // Begin for service flow 获取接口

    /**
     * 获取当前服务中的订单,为空时抛出异常
     *
     * @return Order order
     */
    public static NOrderInfo getCurrentServingOrder() throws Exception {
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        if (order == null) {
            // Unlike getOrderById, this throws OrderNULLException instead of returning null.
            throw new OrderNULLException("getCurrentServingOrder can not be null");
        }
        return order;
    }

    /**
     * 获取对应的订单详情
     */
    public static void fetchOrderDetail(String orderId,
                                        ResponseListener<OrderDetailResponse> responseListener) {
        // A new OrderFlowApi is made for each call, and the result reaches responseListener.
        OrderFlowApi orderFlowApi = new OrderFlowApi();
        orderFlowApi.getOrderDetail(orderId, responseListener);
    }


    /**
     * 启动结束行程
     */
    public static void startTripEnd(FragmentActivity fragmentActivity, NOrderInfo orderInfo,
                                    IOrderServingCallbacks.ITripEndCallback tripEndCallback, Bundle bundle) {
        // A fresh FinishOrderHelper is built for each call with tripEndCallback and bundle, then
        // runs finishOrder.
        new FinishOrderHelper(fragmentActivity, orderInfo, tripEndCallback, bundle)
                .finishOrder();
    }

	/**
	 * 从抢单页跳转过来拿DetailData
	 * @param receiveIntent 拉起所在FragmentActivity的Intent
	 * @param orderDetailCallback 拿到数据的回调
	 */
	public static void fetchDetailWithCallback(Intent receiveIntent,
			IOrderServingCallbacks.OrderDetailCallback orderDetailCallback) {
		GrabOrderHelper.loadOrderFromIntent(receiveIntent, orderDetailCallback);
	}

	/**
	 * 回写司机是否有订单.
	 * @param hasOrder 是否有订单
	 */
	public static void setDriverFlag(boolean hasOrder) {
		RunningOrderChecker.checkRunningOrder(hasOrder);
	}

    // begin for orderCache

    public static boolean isDaemonServiceEnabled() {
        // Stored under the key daemon_service and read as false until it is set.
        return ServingPreference.getInstance().getBoolean("daemon_service", false);
    }

    public static void setDaemonServiceEnabled(boolean enabled) {
        ServingPreference.getInstance().putBoolean("daemon_service", enabled);
    }

    /**
     * The cache key is the charging order id kept in ServingPreference.
     */
    public static String getOrderCacheKey() {
        return ServingPreference.getInstance().getChargingOid();
    }

    public static List<NRoutePlanData> getRoutePlanList() {
        return RoutePlanUtil.getRoutePlanList();
    }

    public static void clearRoutePlan() {
        RoutePlanUtil.setRoutePlanList(null);
    }


    /**
     * 与activity绑定
     */
    public static void bindActivity(Activity activity) {
        // Binding starts OrderManager's position polling, and isActivityBound reports whether that
        // polling is running.
        OrderManager.startPositionPolling(activity);

    }

    /**
     * 解除与activity的绑定
     */
    public static void releaseActivity() {
        OrderManager.stopPositionPolling();
    }
    /**
     * 活动状态
     */
    public static boolean isActivityBound() {
        return OrderManager.isRunning();
    }
    // Begin for service flow 设置接口

    public static void startServingOrder(FragmentActivity fragmentActivity, NOrderInfo orderInfo,
                                         IOrderServingCallbacks.OrderServingCallback orderServingCallback,
                                         IOrderServingCallbacks.ITripEndCallback tripEndCallback
     ) {
            // Passes a null bundle to the bundle variant.
            startServingOrderWithBundle(fragmentActivity, orderInfo, orderServingCallback, tripEndCallback, null);

    }

    public static void startServingOrderWithBundle(FragmentActivity fragmentActivity, NOrderInfo orderInfo,
                                         IOrderServingCallbacks.OrderServingCallback orderServingCallback,
                                         IOrderServingCallbacks.ITripEndCallback tripEndCallback, Bundle bundle) {
        // With a null activity or order nothing is called and no callback fires; otherwise an
        // EndChargeHelper given orderServingCallback ends charging for the order id.
        if (fragmentActivity != null && orderInfo != null) {
               new EndChargeHelper(fragmentActivity, orderServingCallback).endCharge(orderInfo.mOrderId);
        }
    }

    //order cache

    public static NOrderInfo getOrderById(String orderId) {
        return OrderCache.getInstance().getOrder(orderId);
    }

    public static String getOrderStatusById(String orderId) {
        return OrderCache.getInstance().getOrderIdsString(orderId);
    }

    public static ArrayList<NOrderInfo> getOrderListById(String travelId) {
        return OrderCache.getInstance().getOrdersByTravel(travelId);
    }

    /**
     * Returns the travel id that OrderCache holds for the order.
     */
    public static String getOrderExtraById(String orderId) {
        return OrderCache.getInstance().getTravelId(orderId);
    }

    public static void removeOrderById(String orderId) {
        OrderCache.getInstance().removeOrder(orderId);
    }

    public static void clearOrderCache() {
        OrderCache.getInstance().clearOrders();
    }

    public static void updateOrderState(String orderId, int orderState) {
        OrderCache.getInstance().updateStatus(orderId, orderState);
    }
}
