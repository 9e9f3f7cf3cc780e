/*
 * Listener for order-detail requests that retries on error and feeds successful details into
 * OrderCache. On error, the same instance is passed back to OrderFlowApi.getOrderDetail after a
 * random delay, so retryCount keeps growing across every attempt. On success, a zero error code
 * stores the current order and travel list in OrderCache, and a non-zero code toasts the server
 * message. In both cases, and also for a null response, onDetailReceived is called last.
 */
package com.didichuxing.driver.orderflow.common.net.callback;

import com.didi.sdk.util.HandlerUtil;
import com.didichuxing.driver.orderflow.common.net.OrderFlowApi;
import com.didichuxing.driver.orderflow.common.net.model.OrderDetailResponse;
import com.didichuxing.driver.orderflow.ordercontrol.order.OrderCache;
import com.didichuxing.driver.sdk.util.AppUtil;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.util.ToastUtil2;

public abstract class OrderDetailRequestCallback<T> implements ResponseListener<OrderDetailResponse> {

    private String orderId;
    private final int maxRetry;
    /**
     * Counts every onError call over this instance's life; no code here resets it.
     */
    private int retryCount = 0;

    public OrderDetailRequestCallback(String oid) {
        orderId = oid;
        // -1 means retry without limit; onError checks for it explicitly.
        maxRetry = -1;
    }

    public OrderDetailRequestCallback(String oid, int maxRetry) {
        orderId = oid;
        this.maxRetry = maxRetry;
    }

    @Override
    public void onError(String info, NBaseResponse response) {
        retryCount++;

        // 延迟随机秒数后重试，maxRetry 为 -1 时不限次数
        if (retryCount <= maxRetry || maxRetry == -1) {
            HandlerUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new OrderFlowApi().getOrderDetail(orderId, OrderDetailRequestCallback.this);
                }
            }, AppUtil.randomInt(6, 3) * 1000L);
        }
    }

    @Override
    public void onSuccess(String info, OrderDetailResponse response) {
        if (response != null) {
            if (response.getErrorCode() == 0) {
                // The current order is set first, so the cached copy from the travel list replaces it
                // (putOrder) and both name one object. A null or empty travel list leaves the cache as it is.
                if (response.mCurOrder != null) {
                    OrderCache.getInstance().setCurrentOrder(response.mCurOrder);
                }
                if (response.mTravelList != null && response.mTravelList.size() > 0) {
                    OrderCache.getInstance().updateOrders(response.mTravelList);
                }
            } else {
                if (!StringUtils.isEmpty(response.getErrmsg())) {
                    ToastUtil2.showInfo(response.getErrmsg());
                }
            }
        }
        onDetailReceived(response);
    }

    /**
     * Hook for subclasses, called by onSuccess after the cache update or toast with the response
     * as received, which may be null.
     */
    public void onDetailReceived(OrderDetailResponse response) {

    }
}
