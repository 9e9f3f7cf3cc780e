package com.didichuxing.foundation.rpc;

import java.io.IOException;

/**
 * One request on its way: run it now ({@link #execute}) or on a worker thread ({@link #enqueue}).
 */
public interface RpcCall<Q extends RpcRequest, R extends RpcResponse> {

    Q getRequest();

    R execute() throws IOException;

    void enqueue(Callback<Q, R> callback);

    void cancel();

    boolean isCanceled();

    interface Callback<Q, R> {

        void onSuccess(R response);

        void onFailure(Q request, IOException e);
    }
}
