/*
 * Sends the grab-flow API calls. Each public method posts a Runnable to BackgroundExecutor, which
 * builds an ApiRequest from an api name, an optional path and parameters. The Runnable hands that
 * request and the caller's ResponseListener to TheOneNetClient. The methods return at once, and
 * results come back only through the listener, on the ThreadType fixed at construction.
 */
package com.didichuxing.driver.broadorder.orderpage.order;

import com.didichuxing.driver.broadorder.model.BroadOrder;
import com.didichuxing.driver.broadorder.orderpage.pojo.BroadOrderModel;
import com.didichuxing.driver.broadorder.orderpage.pojo.NAssignDealRate;
import com.didichuxing.driver.homepage.settings.OrderSettings;
import com.didichuxing.driver.sdk.executor.BackgroundExecutor;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.garvidor.didi.tnet.ApiRequest;
import com.garvidor.didi.tnet.RequestType;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.tnet.TheOneNetClient;

/**
 * 抢单通信
 */
public class OrderRequest {

    private final ThreadType threadType;

    /**
     * 回调线程为主线程
     */
    public OrderRequest() {
        this.threadType = ThreadType.MAIN;
    }

    /**
     * Package-private, so only code in this package can pick a callback thread other than MAIN.
     */
    OrderRequest(ThreadType threadType) {
        this.threadType = threadType;
    }

    /**
     * Sends orderId as "order_id" without checking it for null or empty.
     */
    public void requestDealRate(final String orderId, final ResponseListener<NAssignDealRate> listener) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ApiRequest request = new ApiRequest.RequestBuilder()
                        .api("dDealRate")
                        .param("order_id", orderId)
                        .threadType(threadType)
                        .build();
                TheOneNetClient.getInstance().request(request, listener);
            }
        });
    }

    // 主动去拉取broadorder
    public void pullOrder(final String pushToken, final String oid, final int pullType, final int isSerial, final int isAssignOrder,
                          final ResponseListener<BroadOrderModel> listener) {
        // An empty pushToken or oid returns silently without calling the listener, so a caller
        // must not wait for a reply in that case.
        if (StringUtils.isEmpty(pushToken) || StringUtils.isEmpty(oid)) {
            return;
        }
        
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // auto_grab_flag is read inside the Runnable, so the value sent is the one current
                // when the background task runs, not when pullOrder was called.
                ApiRequest request = new ApiRequest.RequestBuilder()
                        .api("dPullOrder")
                        .param("is_serial", isSerial)
                        .param("is_assign_order", isAssignOrder)
                        .param("push_token", pushToken)
                        .param("oid", oid)
                        .param("pull_type", pullType)
                        .param("auto_grab_flag", OrderSettings.getInstance().getAutoGrabFlag())
                        .threadType(threadType)
                        .build();
                TheOneNetClient.getInstance().request(request, listener);
            }
        });
    }

    // 抢单请求
    public void striveOrder(final ResponseListener<String> listener, final BroadOrder order) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // order is first dereferenced here on the background thread, so a null order fails
                // there rather than in the caller. Settings values are read at run time, book
                // times are divided by 1000 before sending, and is_yuying_driver is always 1.
                ApiRequest request = new ApiRequest.RequestBuilder()
                        .api("dStriveOrder")
                        .path(order.mOid)
                        .param("oid", order.mOid)
                        .param("key", order.mKey)
                        .param("is_assign_order", order.mIsZhipaiOrder)
                        .param("is_yuying_driver", 1)
                        .param("book_stime", OrderSettings.getInstance().getAsyncFromTime() / 1000)
                        .param("book_etime", OrderSettings.getInstance().getAsyncToTime() / 1000)
                        .param("listen_distance", OrderSettings.getInstance().getOrderDist())
                        .param("model_type", OrderSettings.getInstance().getOrderMode())
                        .param("carpool_price", order.mCarPoolPrice)
                        .param("carpool_price_key", order.mCarpoolPriceKey)
                        .param("pushToken", order.mPushToken)
                        .param("history_num", order.mHistoryNum)
                        .threadType(threadType)
                        .build();
                TheOneNetClient.getInstance().request(request, listener);
            }
        });
    }

    // 查询抢单状态
    public void queryStriveStatus(final ResponseListener<String> listener, final String orderId) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // This is the only request that sets a request type (GET). The others use the
                // builder's default.
                ApiRequest request = new ApiRequest.RequestBuilder()
                        .requestType(RequestType.REQUEST_TYPE_GET)
                        .api("dQueryStriveStatus")
                        .path(orderId)
                        .param("oid", orderId)
                        .threadType(threadType)
                        .build();
                TheOneNetClient.getInstance().request(request, listener);
            }
        });
    }
}
