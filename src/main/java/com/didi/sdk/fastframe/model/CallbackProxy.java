/*
 * Callback wrapper that forwards success and failure unchanged to the wrapped target; a null
 * target makes either call throw NullPointerException.
 */
package com.didi.sdk.fastframe.model;

import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class CallbackProxy<T> implements RpcService.Callback<T> {

    private RpcService.Callback<T> target;

    public CallbackProxy(RpcService.Callback<T> target) {
        this.target = target;
    }

    @Override
    public void onSuccess(T t) {
        target.onSuccess(t);
    }

    @Override
    public void onFailure(IOException e) {
        target.onFailure(e);
    }

}
