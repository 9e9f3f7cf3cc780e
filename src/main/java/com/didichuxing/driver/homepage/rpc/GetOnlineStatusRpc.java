/*
 * Requests the driver's online status. It queues a dGetOnlineStatus call with no parameters on the
 * background executor, and the request carries the ThreadType given at construction, MAIN by
 * default.
 */
package com.didichuxing.driver.homepage.rpc;

import com.didichuxing.driver.homepage.model.NGetOnlineStatus;
import com.didichuxing.driver.sdk.executor.BackgroundExecutor;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.garvidor.didi.tnet.ApiRequest;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.tnet.TheOneNetClient;

public class GetOnlineStatusRpc {

    private final ThreadType threadType;

    public GetOnlineStatusRpc() {
        this(ThreadType.MAIN);
    }

    /**
     * Package-private, so classes in this package can choose another ThreadType.
     */
    GetOnlineStatusRpc(ThreadType threadType) {
        this.threadType = threadType;
    }

    public void getOnlineStatus(final ResponseListener<NGetOnlineStatus> listener) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ApiRequest apiRequest = new ApiRequest.RequestBuilder()
                        .method("dGetOnlineStatus").threadType(threadType)
                        .build();
                TheOneNetClient.getInstance().request(apiRequest, listener);
            }
        });

    }
}
