package com.didichuxing.foundation.rpc;

import android.content.Context;

/**
 * Makes annotated rpc services (see {@link RpcClient#create}).
 */
public class RpcServiceFactory {

    private final RpcClient client;

    public RpcServiceFactory(Context context) {
        this.client = new RpcClient(context);
    }

    public <T extends RpcService> T newRpcService(Class<T> service, String baseUrl) {
        return client.create(service, baseUrl);
    }

    public <T extends RpcService> T getService(String scheme) {
        return client.getService(scheme);
    }

    public Context getContext() {
        return client.getContext();
    }
}
