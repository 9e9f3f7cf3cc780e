package com.didichuxing.foundation.rpc;

/**
 * Something that turns requests into calls.
 */
public interface RpcEndpoint<Q extends RpcRequest, R extends RpcResponse> {

    RpcCall<Q, R> newCall(Q request);
}
