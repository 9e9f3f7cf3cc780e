/*
 * Wraps trip-level requests for an order in progress: seats, route and trip details, airport
 * flights, pausing carpool, scene messages, the order card, reassignment, the payment QR code and
 * a virtual phone number. Every method follows one pattern. It posts a Runnable to
 * BackgroundExecutor, builds an ApiRequest from an API name and parameters, and passes it with the
 * caller's listener to TheOneNetClient, so each call returns at once and results arrive only
 * through the listener. Several requests swap the default base URL for one from StringInfoFacade,
 * and getPayQrCodeInfo also reads the location and the session token when its task runs.
 */
package com.didichuxing.driver.orderflow.common.net.api;

import com.didi.common.map.model.LatLng;
import com.didichuxing.driver.orderflow.common.net.model.MsgBoxData;
import com.didichuxing.driver.orderflow.common.net.model.NFlightResponse;
import com.didichuxing.driver.orderflow.common.net.model.NGetVirtualPhoneResponse;
import com.didichuxing.driver.orderflow.common.net.model.NOrderCardResponse;
import com.didichuxing.driver.orderflow.common.net.model.NOrderDispatchResponse;
import com.didichuxing.driver.orderflow.common.net.model.NOrdersPickResponse;
import com.didichuxing.driver.orderflow.common.net.model.NPauseCarPoolResponse;
import com.didichuxing.driver.orderflow.common.net.model.NQRCodeResponse;
import com.didichuxing.driver.orderflow.common.net.model.NSeatIndexResponse;
import com.didichuxing.driver.orderflow.common.net.model.NSeriesOrderCancelResponse;
import com.didichuxing.driver.orderflow.common.net.model.NTripInfoResponse;
import com.didichuxing.driver.sdk.app.LocationManager;
import com.didichuxing.driver.sdk.app.SessionInfoFacade;
import com.didichuxing.driver.sdk.app.StringInfoFacade;
import com.didichuxing.driver.sdk.executor.BackgroundExecutor;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.garvidor.didi.tnet.ApiRequest;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.RequestType;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.tnet.TheOneNetClient;

public class TripApi {
    /**
     * Fixed at construction: MAIN from the public constructor, or any value passed by same-package
     * code.
     */
    private final ThreadType threadType;

    public TripApi() {
        this(ThreadType.MAIN);
    }

    TripApi(ThreadType threadType) {
        this.threadType = threadType;
    }

    public void getSeatIndex(final String oid, final ResponseListener<NSeatIndexResponse> listener) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The API name contains a slash, and only oid is sent.
                ApiRequest request = new ApiRequest.RequestBuilder()
                        .setApiName("dSeat/index")
                        .setThreadType(threadType)
                        .addParam("oid", oid)
                        .build();

                TheOneNetClient.getInstance().request(request, listener);
            }
        });
    }

    /**
     * passengerCount is sent as the caller's String, with no parsing or range check.
     */
    public void saveSeat(final String passengerCount, final String oid, final ResponseListener<NBaseResponse> listener) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ApiRequest request = new ApiRequest.RequestBuilder()
                        .setApiName("dSeat/save")
                        .setThreadType(threadType)
                        .addParam("passenger_count", passengerCount)
                        .addParam("oid", oid)
                        .build();
                TheOneNetClient.getInstance().request(request, listener);
            }
        });
    }


    /**
     * 行程详情
     */
    public void getRouteDetail(final String travelId, final ResponseListener<NOrdersPickResponse> listener) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // new_price_conf is fixed at 1, as in the order-detail and charge requests of
                // OrderFlowApi.
                ApiRequest request = new ApiRequest.RequestBuilder()
                        .setApiName("dRouteDetail")
                        .addParam("travel_id", travelId)
                        .addParam("new_price_conf", 1)
                        .build();
                TheOneNetClient.getInstance().request(request, listener);
            }
        });
    }

    /**
     * 机场接机订单，请求司机航班
     */
    public void getFlightAirport(final String oid, final ResponseListener<NFlightResponse> listener) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ApiRequest request = new ApiRequest.RequestBuilder()
                        .setApiName("dAirportShuttle/getFlightAirport")
                        .setThreadType(threadType)
                        .addParam("oid", oid)
                        .build();
                TheOneNetClient.getInstance().request(request, listener);
            }
        });
    }

    public void pauseCarPool(final boolean spFlag, final ResponseListener<NPauseCarPoolResponse> listener) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // This request sets REQUEST_TYPE_GET explicitly, while the other requests here
                // keep the builder's default. sp_flag takes only two values: true gives 1 and
                // false gives 2.
                ApiRequest request = new ApiRequest.RequestBuilder()
                        .setRequestType(RequestType.REQUEST_TYPE_GET)
                        .setThreadType(threadType)
                        .setApiName("dPauseCarPool")
                        .addParam("sp_flag", spFlag ? 1 : 2) // 1为暂停接单，2为开始接单
                        .build();

                TheOneNetClient.getInstance().request(request, listener);
            }
        });
    }

    //    获取当前订单行程统计信息
    public void getTripInfo(final String oid, final ResponseListener<NTripInfoResponse> listener) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ApiRequest request = new ApiRequest.RequestBuilder()
                        .setApiName("dTripInfo")
                        .setThreadType(threadType)
                        .addParam("oid", oid)
                        .build();
                TheOneNetClient.getInstance().request(request, listener);
            }
        });
    }

    /**
     * 重调度请求结果
     */
    public void getResendResult(final String oid ,final ResponseListener<NOrderDispatchResponse> listener) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ApiRequest request = new ApiRequest.RequestBuilder()
                        .setApiName("dGetResendResult")
                        .setThreadType(threadType)
                        .addParam("oid", oid)
                        .build();
                TheOneNetClient.getInstance().request(request, listener);
            }
        });
    }

    public void getSceneMsg(final int type,final String travelId,final String oid, final ResponseListener<MsgBoxData> listener) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The base URL comes from StringInfoFacade.getOtherUrl() and is read each time the
                // task runs. type passes the caller's int through unchanged.
                ApiRequest request = new ApiRequest.RequestBuilder()
                        .setBaseUrl(StringInfoFacade.getInstance().getOtherUrl())
                        .setApiName("dGetSceneMsg")
                        .setThreadType(threadType)
                        .addParam("oid", oid)
                        .addParam("travel_id", travelId)
                        .addParam("type", type)
                        .build();

                TheOneNetClient.getInstance().request(request, listener);
            }
        });
    }

    public void getOrderCard(final String oid,final int pullType, final String pushToken, final ResponseListener<NOrderCardResponse> listener) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // pull_type and push_token go to the server exactly as the caller passed them.
                ApiRequest request = new ApiRequest.RequestBuilder()
                        .setApiName("dOrderCard")
                        .setThreadType(threadType)
                        .addParam("oid", oid)
                        .addParam("pull_type", pullType)
                        .addParam("push_token", pushToken)
                        .build();

                TheOneNetClient.getInstance().request(request, listener);
            }
        });
    }

    public void reassignOrder(final String oid, final String ticket, final double lat, final double lng, final ResponseListener<NSeriesOrderCancelResponse> listener) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // lat and lng are the caller's doubles, not a LocationManager reading like the one
                // getPayQrCodeInfo takes.
                ApiRequest request = new ApiRequest.RequestBuilder()
                        .setApiName("dReassignOrder")
                        .setThreadType(threadType)
                        .addParam("oid", oid)
                        .addParam("ticket", ticket)
                        .addParam("lat", lat)
                        .addParam("lng", lng)
                        .build();

                TheOneNetClient.getInstance().request(request, listener);
            }
        });
    }

    public void getPayQrCodeInfo(final String oid,final int type, final ResponseListener<NQRCodeResponse> listener) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The location is read when the task runs, not when the method is called. If
                // getLatLng() returns null, lat and lng are left out of the request.
                LatLng gps = LocationManager.getInstance().getLatLng();
                // The builder is kept in a variable so that lat and lng can be added only when a
                // location exists. nginx_cors is always sent as false.
                ApiRequest.RequestBuilder builder = new ApiRequest.RequestBuilder()
                        .setBaseUrl(StringInfoFacade.getInstance().getOtherUrl())
                        .setApiName("dGetPayQrCodeInfo")
                        .setThreadType(threadType)
                        .addParam("nginx_cors", false);
                if (gps != null) {
                    builder.addParam("lat", gps.latitude)
                            .addParam("lng", gps.longitude);
                }
                // ticket is the session user token, read when the task runs, so the token current
                // at send time is the one used.
                ApiRequest request = builder
                        .addParam("ticket", SessionInfoFacade.getInstance().getUserToken())
                        .addParam("type", type)
                        .addParam("oid", oid)
                        .build();

                TheOneNetClient.getInstance().request(request, listener);
            }
        });
    }

    public void getVirtualPhone(final String oid, final ResponseListener<NGetVirtualPhoneResponse> listener) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // This request alone takes its base URL from getFallbackUrl() and not from
                // getOtherUrl().
                ApiRequest request = new ApiRequest.RequestBuilder()
                        .setBaseUrl(StringInfoFacade.getInstance().getFallbackUrl())
                        .setApiName("dGetVirtualPhone/index")
                        .setThreadType(threadType)
                        .addParam("oid", oid)
                        .build();

                TheOneNetClient.getInstance().request(request, listener);
            }
        });
    }
}
