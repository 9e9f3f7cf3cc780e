package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.rpc.RpcInterceptor;

/**
 * An interceptor of http rpc calls (chain of HttpRpcRequest / HttpRpcResponse).
 */
@SuppressWarnings("rawtypes")
public interface HttpRpcInterceptor extends RpcInterceptor {
}
