package com.didichuxing.foundation.rpc;

/**
 * A response of an {@link RpcEndpoint}.
 */
public interface RpcResponse {
}
