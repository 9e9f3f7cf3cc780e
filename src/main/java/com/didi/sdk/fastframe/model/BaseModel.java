/*
 * Base for models that obtain RPC services from an RpcClient built on the given Context. Services
 * are wrapped in a dynamic proxy whose ProxyLogService handler forwards each call to the real
 * service object.
 */
package com.didi.sdk.fastframe.model;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.foundation.rpc.RpcClient;
import com.didichuxing.foundation.rpc.RpcEndpoint;
import com.didichuxing.foundation.rpc.RpcRequest;
import com.didichuxing.foundation.rpc.RpcResponse;
import com.didichuxing.foundation.rpc.RpcService;

import java.lang.reflect.Proxy;

public class BaseModel implements IModel {
    protected RpcClient factory = null;

    public BaseModel(Context context) {
        // A null context throws IllegalArgumentException, so a constructed model always has a
        // non-null factory.
        if (null == context) {
            throw new  IllegalArgumentException("baseModel:context空");
        }
        factory = new RpcClient(context);
    }

    public <T extends RpcService> T getService(Class<T> serviceClass, String bus) {
        T t;
        t = factory.getService(serviceClass, bus);
        ProxyLogService proxyLogService = new ProxyLogService(t);
        // The proxy implements only the interfaces the concrete service class declares directly,
        // so the cast to T holds only if T is one of them.
        t = (T) Proxy.newProxyInstance(t.getClass().getClassLoader(), t
                .getClass().getInterfaces(), proxyLogService);
        return t;
    }

    public <T extends RpcEndpoint<? extends RpcRequest, ? extends RpcResponse>> T getRpcClient(String bus){
        // A null or empty bus name returns null without asking the client.
        if (!TextUtils.isEmpty(bus) && null != factory ) {
            return factory.getRpcClient(bus);
        }

        return null;
    }


    public Context getContext(){
        return null == factory ? null : factory.getContext();
    }
}
