package com.didichuxing.foundation.rpc;

import java.io.IOException;

/**
 * Sees every request of a client before it is sent, and its response.
 */
public interface RpcInterceptor<Q extends RpcRequest, R extends RpcResponse> {

    R intercept(Chain<Q, R> chain) throws IOException;

    interface Chain<Q extends RpcRequest, R extends RpcResponse> {

        Q request();

        R proceed(Q request) throws IOException;

        RpcCall<Q, R> call();
    }
}
