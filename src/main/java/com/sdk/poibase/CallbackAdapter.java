package com.sdk.poibase;

import com.didichuxing.foundation.rpc.k.a_2;

import java.io.IOException;

/**
 * Adapts the RPC callback to onResult and onError so subclasses implement only those two methods.
 */
public abstract class CallbackAdapter<T> implements a_2<T> {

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
