/*
 * Adapts an RpcService.Callback to a pair of abstract hooks: success goes to onResult, and an
 * IOException failure goes to onError.
 */
package com.sdk.poibase;

import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public abstract class CallbackAdapter<T> implements RpcService.Callback<T> {

    @Override
    public void onSuccess(T t) {
        onResult(t);
    }

    @Override
    public void onFailure(IOException e) {
        onError(e);
    }

    public abstract void onError(IOException e);

    public abstract void onResult(T result);
}
