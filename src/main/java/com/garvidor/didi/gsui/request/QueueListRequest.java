/*
 * Fetches the driver queue list from the "dGetQueueList" API with only_queue_up fixed at 1,
 * passing the caller's listener to the shared network client.
 */
package com.garvidor.didi.gsui.request;

import com.garvidor.didi.gsui.main.homepage.component.driverqueuecomp.model.NGetQueueListResponse;
import com.garvidor.didi.tnet.ApiRequest;
import com.garvidor.didi.tnet.ApiRequest.RequestBuilder;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.tnet.TheOneNetClient;

/**
 * 获取排队列表
 */
public class QueueListRequest {

    public void fetchQueueList(final ResponseListener<NGetQueueListResponse> listener) {
        ApiRequest request = new RequestBuilder()
                .setApi("dGetQueueList")
                .addParam("only_queue_up", 1)
                .build();
        TheOneNetClient.getInstance().request(request, listener);
    }

}
