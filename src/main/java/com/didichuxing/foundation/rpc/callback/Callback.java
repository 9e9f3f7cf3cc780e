package com.didichuxing.foundation.rpc.callback;

import com.didichuxing.foundation.rpc.RpcService;

/**
 * The rpc service callback under its package name.
 */
public interface Callback<T> extends RpcService.Callback<T> {
}
