package com.didichuxing.foundation.rpc;

import android.content.Context;

import java.util.Set;

/**
 * Makes the client for some url schemes ("http", "https"); listed in the ServiceRegistry.
 */
public interface RpcClientFactory {

    Set<String> getSupportedSchemes();

    RpcService<? extends RpcRequest, ? extends RpcResponse> newRpcClient(Context context);
}
