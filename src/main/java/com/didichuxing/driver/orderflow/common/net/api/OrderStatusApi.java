/*
 * Checks an order's status together with a flight flag on BackgroundExecutor, and returns the
 * result only through the listener as an NOrderStateResponse. The request carries the threadType
 * chosen at construction, which is MAIN unless the package-private constructor sets another value.
 */
package com.didichuxing.driver.orderflow.common.net.api;

import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.garvidor.didi.nmodel.NOrderStateResponse;
import com.garvidor.didi.tnet.ApiRequest;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.tnet.TheOneNetClient;
import com.didichuxing.driver.sdk.executor.BackgroundExecutor;

public class OrderStatusApi {

    private ThreadType threadType;

    public OrderStatusApi() {
        this(ThreadType.MAIN);
    }

    OrderStatusApi(ThreadType threadType) {
        this.threadType = threadType;
    }

    /**
     * Uses the same dCheckOrderStatus API name as OrderFlowApi.checkOrderStatus. It adds
     * get_flight with the caller's int unchanged and types the result as NOrderStateResponse.
     */
    public void checkOrderStatusWithFlight(final String oid,final int flightFlag,final ResponseListener<NOrderStateResponse> listener) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ApiRequest request = new ApiRequest.RequestBuilder()
                        .setApiName("dCheckOrderStatus")
                        .setThreadType(threadType)
                        .addParam("oid", oid)
                        .addParam("get_flight", flightFlag)
                        .build();

                TheOneNetClient.getInstance().request(request, listener);
            }
        });
    }
}
