/*
 * Fetches the driver's booking order list off the calling thread. getBookingOrderList posts a task
 * to BackgroundExecutor, which builds a dBookingOrderList request with no parameters and hands it,
 * with the listener, to TheOneNetClient. The request carries the instance's threadType: MAIN from
 * the public constructor, or another value through the package-private one.
 */
package com.didichuxing.driver.orderflow.common.net.api;

import com.didichuxing.driver.orderflow.common.net.model.NGetBookingOrderResponse;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.garvidor.didi.tnet.ApiRequest;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.tnet.TheOneNetClient;
import com.didichuxing.driver.sdk.executor.BackgroundExecutor;

public class BookingOrderApi {

    private final ThreadType threadType;

    public BookingOrderApi() {
        this(ThreadType.MAIN);
    }

    BookingOrderApi(ThreadType threadType) {
        this.threadType = threadType;
    }

    public void getBookingOrderList(final ResponseListener<NGetBookingOrderResponse> listener) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ApiRequest request = new ApiRequest.RequestBuilder()
                        .setApiName("dBookingOrderList")
                        .setThreadType(threadType)
                        .build();
                TheOneNetClient.getInstance().request(request, listener);
            }
        });

    }
}
