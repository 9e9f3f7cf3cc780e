/*
 * Sends a dSetOnlineStatus request carrying online_status, operation_type and is_need_block. The
 * request is built and passed to TheOneNetClient on the background executor, with the ThreadType
 * chosen at construction, MAIN by default.
 */
package com.didichuxing.driver.homepage.rpc;

import com.didichuxing.driver.homepage.model.NSetOnlineStatusResponse;
import com.didichuxing.driver.sdk.executor.BackgroundExecutor;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.garvidor.didi.tnet.ApiRequest;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.tnet.TheOneNetClient;

public class SetOnlineStatusRpc {

    private final ThreadType threadType;

    public SetOnlineStatusRpc() {
        this(ThreadType.MAIN);
    }

    SetOnlineStatusRpc(ThreadType threadType) {
        this.threadType = threadType;
    }

    /**
     * OnlineStatusManager passes 1 to go online, with its operation type moved into isNeedBlock,
     * and 0 to go offline, with the operation type in its own slot.
     */
    public void setOnlineStatus(final int onlineStatus,
                                final int operationType,
                                final int isNeedBlock,
                                final ResponseListener<NSetOnlineStatusResponse> listener) {

        // The call returns at once, and the outcome arrives only through the listener.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ApiRequest request = new ApiRequest.RequestBuilder()
                        .method("dSetOnlineStatus")
                        .param("online_status", onlineStatus)
                        .param("operation_type", operationType)
                        .param("is_need_block", isNeedBlock)
                        .threadType(threadType)
                        .build();
                TheOneNetClient.getInstance().request(request, listener);
            }
        });
    }
}
