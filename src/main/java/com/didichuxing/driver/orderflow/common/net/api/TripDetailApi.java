/*
 * Requests an order's final trip detail and its offline collection data. Each request uses its own
 * base URL from StringInfoFacade, read when the background task runs. Both methods post a Runnable
 * to BackgroundExecutor, build an ApiRequest that carries the instance's threadType (MAIN unless
 * the package-private constructor set another), and pass it with the listener to TheOneNetClient.
 */
package com.didichuxing.driver.orderflow.common.net.api;

import com.didichuxing.driver.orderflow.common.net.model.NOfflinePayResponse;
import com.didichuxing.driver.orderflow.common.net.model.NTripDetailResponse;
import com.didichuxing.driver.sdk.app.StringInfoFacade;
import com.didichuxing.driver.sdk.executor.BackgroundExecutor;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.garvidor.didi.tnet.ApiRequest;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.tnet.TheOneNetClient;

public final class TripDetailApi {
    private final ThreadType threadType;

    public TripDetailApi() {
        this(ThreadType.MAIN);
    }

    TripDetailApi(ThreadType threadType) {
        this.threadType = threadType;
    }

    /**
     * @param oid      订单ID
     * @param travelId 行程ID
     * @param listener 回调
     */
    public void getOrderFinalDetail(final String oid, final String travelId, final ResponseListener<NTripDetailResponse> listener) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The base URL comes from getApiV2Url(), while getOfflineCollection uses
                // getOtherUrl(). oid and travel_id are sent as given.
                ApiRequest request = new ApiRequest.RequestBuilder()
                        .setBaseUrl(StringInfoFacade.getInstance().getApiV2Url())
                        .setApiName("dGetOrderFinalDetail")
                        .setThreadType(threadType)
                        .addParam("oid", oid)
                        .addParam("travel_id", travelId)
                        .build();

                TheOneNetClient.getInstance().request(request, listener);
            }
        });
    }

    public void getOfflineCollection(final String oid,final ResponseListener<NOfflinePayResponse> listener) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Only oid is sent, against the base URL from getOtherUrl().
                ApiRequest request = new ApiRequest.RequestBuilder()
                        .setBaseUrl(StringInfoFacade.getInstance().getOtherUrl())
                        .setApiName("dOfflineCollection")
                        .setThreadType(threadType)
                        .addParam("oid", oid)
                        .build();

                TheOneNetClient.getInstance().request(request, listener);
            }
        });
    }
}
