package com.didi.sdk.rating.base.model;

import android.content.Context;

import com.didichuxing.foundation.rpc.RpcClient;
import com.didichuxing.foundation.rpc.RpcService;

/**
 * Base for rating models that reach RPC services through an RpcClient bound to a non-null Context.
 */
public class BaseModel implements IModel {

    protected RpcClient factory = null;

    public BaseModel(Context context) {
        if (null == context) {
            throw new IllegalArgumentException("baseModel:context空");
        }
        factory = new RpcClient(context);
    }

    public <T extends RpcService> T getService(Class<T> serviceClass, String bus) {
        return factory.getService(serviceClass, bus);
    }

    public Context getContext() {
        return null == factory ? null : factory.getContext();
    }
}
