/*
 * Sends the driver's order-flow requests to the network client without blocking the caller: status
 * checks, arrival, starting and ending charging, route planning, order detail and the running
 * order. Each public method posts a Runnable to the shared BackgroundExecutor. Inside it, an
 * ApiRequest is built from an API name, the method's parameters and the instance's threadType,
 * then handed with the caller's listener to TheOneNetClient. Methods therefore return at once, and
 * results come back only through the listener. Some requests also read state when their task runs:
 * the current serving order, the order cache and the clock.
 */
package com.didichuxing.driver.orderflow.common.net;

import android.text.TextUtils;
import android.util.Log;

import com.didichuxing.driver.orderflow.OrderServingClient;
import com.didichuxing.driver.orderflow.common.net.model.NCarPoolOrderStateResponse;
import com.didichuxing.driver.orderflow.common.net.model.NCheckOrderResponse;
import com.didichuxing.driver.orderflow.common.net.model.NFinishOrderResponse;
import com.didichuxing.driver.orderflow.common.net.model.NOrderArrivedResponse;
import com.didichuxing.driver.orderflow.common.net.model.NOrderBeginChargeResponse;
import com.didichuxing.driver.orderflow.common.net.model.NOrderEndChargeResponse;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.orderflow.common.net.model.NRoutePlanResponse;
import com.didichuxing.driver.orderflow.common.net.model.NRunningOrderResponse;
import com.didichuxing.driver.orderflow.common.net.model.OrderDetailResponse;
import com.didichuxing.driver.orderflow.ordercontrol.order.OrderCache;
import com.didichuxing.driver.sdk.executor.BackgroundExecutor;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.TimeUtil;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.garvidor.didi.tnet.ApiRequest;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.tnet.TheOneNetClient;
import com.garvidor.didi.util.PassengerEventTracker;

public class OrderFlowApi {

    /**
     * Set once at construction and attached to every request this class builds. The prebuilt
     * request passed to sendFinishOrder does not get it.
     */
    private final ThreadType threadType;

    /**
     * The public constructor always uses ThreadType.MAIN. Only code in the same package can choose
     * another value, through the second constructor.
     */
    public OrderFlowApi() {
        this(ThreadType.MAIN);
    }

    OrderFlowApi(ThreadType threadType) {
        this.threadType = threadType;
    }


    /**
     * 拼车订单状态
     */
    public void checkCarpoolOrderStatus(final String oids,final ResponseListener<NCarPoolOrderStateResponse> listener) {
        // TextUtils.isEmpty is true for both null and an empty string. Either one returns here
        // with no request and no tracker event, so the listener is never called.
        if(TextUtils.isEmpty(oids)){
            return;
        }
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ApiRequest request = new ApiRequest.RequestBuilder()
                        .setApiName("dCheckCarpoolOrderStatus")
                        .addParam("oids",oids)
                        .setThreadType(threadType)
                        .build();
                TheOneNetClient.getInstance().request(request, listener);
                // Recorded on the background thread after the request is handed to the client, so
                // it is reached only for non-empty oids.
                PassengerEventTracker.trackCheckCarpoolStatusRequest();
            }
        });
    }


    /**
     * Unlike checkCarpoolOrderStatus, oid is not checked here, so whatever the caller passes is
     * sent.
     */
    public void checkOrderStatus(final String oid, final ResponseListener<NCheckOrderResponse> listener) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ApiRequest request = new ApiRequest.RequestBuilder()
                        .setApiName("dCheckOrderStatus")
                        .addParam("oid", oid)
                        .setThreadType(threadType)
                        .build();
                TheOneNetClient.getInstance().request(request, listener);
            }
        });
    }

    /**
     * 获取行驶中订单的行驶轨迹
     */
    public void queryRoutePlanning(final String travelId, final int type, final ResponseListener<NRoutePlanResponse> listener) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // process_type carries the caller's int unchanged.
                ApiRequest request = new ApiRequest.RequestBuilder()
                        .setApiName("dQueryRoutePlanning")
                        .addParam("travel_id", travelId)
                        .addParam("process_type", type)
                        .setThreadType(threadType)
                        .build();
                TheOneNetClient.getInstance().request(request, listener);
            }
        });
    }


    public void arrival(final String travelId,final String oid,final String oids,final boolean isFirst, final ResponseListener<NOrderArrivedResponse> listener) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // type is the inverse of isFirst: true sends 0 and false sends 1. Unlike arrived,
                // this request also carries the travel id and the oids list.
                ApiRequest request = new ApiRequest.RequestBuilder()
                        .setApiName("dArrival")
                        .addParam("travel_id", travelId)
                        .addParam("oid", oid)
                        .addParam("oids", oids)
                        .addParam("type", !isFirst ? 1 : 0)
                        .setThreadType(threadType)
                        .build();
                TheOneNetClient.getInstance().request(request, listener);
            }
        });
    }

    /**
     * Uses the same type encoding as arrival (isFirst true gives 0, false gives 1), but for a
     * single oid and with no travel id.
     */
    public void arrived(final String oid,final boolean isFirst, final ResponseListener<NOrderArrivedResponse> listener) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ApiRequest request = new ApiRequest.RequestBuilder()
                        .setApiName("dArrived")
                        .addParam("oid", oid)
                        .addParam("type", !isFirst ? 1 : 0)
                        .setThreadType(threadType)
                        .build();
                TheOneNetClient.getInstance().request(request, listener);
            }
        });
    }

    //开启计费，开启计费接口
    public void beginChargeAndReassign(final String beginOids, final String cancelOids, final String travelId, final ResponseListener<NOrderBeginChargeResponse> listener) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // time is whole seconds as a String, because integer division drops the
                // milliseconds: 12345678 ms becomes "12345". The three flags fixed at 1 go with
                // every call, and begin_oids and cancel_oids travel together in one request with
                // the travel id.
                ApiRequest request = new ApiRequest.RequestBuilder()
                        .setApiName("dBeginChargeAndReassign")
                        .addParam("time", String.valueOf(TimeUtil.getCurrentTimeMillis() / 1000))
                        .addParam("price_driver", 1)
                        .addParam("new_price_conf", 1)
                        .addParam("is_station", 1)
                        .addParam("begin_oids", beginOids)
                        .addParam("cancel_oids", cancelOids)
                        .addParam("travel_id", travelId)
                        .setThreadType(threadType)
                        .build();
                TheOneNetClient.getInstance().request(request, listener);
            }
        });
    }

    /**
     * The caller builds the whole request, so its API name, parameters and thread type are used as
     * they are. Only the send is moved onto the background executor.
     */
    public void sendFinishOrder(final ApiRequest request, final ResponseListener<NFinishOrderResponse> listener) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                TheOneNetClient.getInstance().request(request, listener);
            }
        });
    }

    public void getOrderDetail(final String oid, final ResponseListener<OrderDetailResponse> listener) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // new_price_conf is fixed at 1, the same as in the charge requests.
                ApiRequest request = new ApiRequest.RequestBuilder()
                        .setApiName("dOrderDetail")
                        .addParam("oid", oid)
                        .addParam("new_price_conf", 1)
                        .setThreadType(threadType)
                        .build();
                TheOneNetClient.getInstance().request(request, listener);
            }
        });
    }

    /**
     * orderInfo.mOrderId is read when the task runs, not when beginCharge is called. A null
     * orderInfo therefore throws on the executor thread instead of at the call site. The time
     * parameter is computed the same way as in beginChargeAndReassign.
     */
    public void beginCharge(final NOrderInfo orderInfo, final ResponseListener<NOrderBeginChargeResponse> listener) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ApiRequest request = new ApiRequest.RequestBuilder()
                        .setApiName("dBeginCharge")
                        .addParam("oid", orderInfo.mOrderId)
                        .addParam("time", String.valueOf(TimeUtil.getCurrentTimeMillis() / 1000))
                        .addParam("price_driver", 1)
                        .addParam("new_price_conf", 1)
                        .setThreadType(threadType)
                        .build();
                TheOneNetClient.getInstance().request(request, listener);
            }
        });
    }

    public void getRunningOrder(final ResponseListener<NRunningOrderResponse> listener) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Only the API name and the thread type are sent.
                ApiRequest request = new ApiRequest.RequestBuilder()
                        .setApiName("dGetRunningOrder")
                        .setThreadType(threadType)
                        .build();
                TheOneNetClient.getInstance().request(request, listener);
            }
        });
    }

    /**
     * Differs from updateRoutePlanningType1 only in sending type 0.
     */
    public void updateRoutePlanningType0(final String oid, final ResponseListener<NRoutePlanResponse> listener) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String curOid = null;
                // Any exception while looking up the current serving order is logged and
                // swallowed, including the NullPointerException when there is no order. cur_oid
                // then stays null and the request is still sent.
                try {
                    curOid = OrderServingClient.getCurrentServingOrder().mOrderId;
                } catch (Exception e) {
                    Logger.getInstance().e(Log.getStackTraceString(e));
                }
                ApiRequest request = new ApiRequest.RequestBuilder()
                        .setApiName("dUpdateRoutePlanning")
                        .addParam("oid", oid)
                        .addParam("type", 0)
                        .addParam("cur_oid", curOid)
                        .setThreadType(threadType)
                        .build();

                TheOneNetClient.getInstance().request(request, listener);
            }
        });
    }

    /**
     * Same as updateRoutePlanningType0, including the run-time cur_oid lookup with its fallback to
     * null, except that type is 1.
     */
    public void updateRoutePlanningType1(final String oid, final ResponseListener<NRoutePlanResponse> listener) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String curOid = null;
                try {
                    curOid = OrderServingClient.getCurrentServingOrder().mOrderId;
                } catch (Exception e) {
                    Logger.getInstance().e(Log.getStackTraceString(e));
                }
                ApiRequest request = new ApiRequest.RequestBuilder()
                        .setApiName("dUpdateRoutePlanning")
                        .addParam("oid", oid)
                        .addParam("type", 1)
                        .addParam("cur_oid", curOid)
                        .setThreadType(threadType)
                        .build();

                TheOneNetClient.getInstance().request(request, listener);
            }
        });
    }

    public void endCharge(final String oid, final String displayPriceConfirmRes, final ResponseListener<NOrderEndChargeResponse> listener) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // plutus_data is looked up in OrderCache by oid when the task runs, so it reflects
                // the cache at send time. display_price_confirm_res passes the caller's String
                // through unchanged.
                ApiRequest request = new ApiRequest.RequestBuilder()
                        .setApiName("dEndCharge")
                        .addParam("oid", oid)
                        .addParam("display_price_confirm_res", displayPriceConfirmRes)
                        .addParam("plutus_data", OrderCache.getInstance().getPlusData(oid))
                        .setThreadType(threadType)
                        .build();
                TheOneNetClient.getInstance().request(request, listener);
            }
        });
    }
}
