package com.didi.sdk.rating.base.model;

import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

/**
 * Renames onSuccess and onFailure to success and failure for subclasses.
 */
public abstract class ResultCallback<T> implements RpcService.Callback<T> {
    @Override
    public void onSuccess(T t) {
        success(t);
    }

    @Override
    public void onFailure(IOException e) {
        failure(e);
    }

    public abstract void failure(Throwable ex);
    public abstract void success(T t);
}
