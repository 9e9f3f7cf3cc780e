package com.sdk.poibase;

import android.content.Context;

import com.didichuxing.foundation.rpc.RpcServiceFactory;

/**
 * Base of the POI data sources: keeps the context and makes the rpc services. With the setting
 * "driver.backend" the services talk to that host instead of the one written in the code.
 */
public class BaseRepository {
    private final Context context;
    private final RpcServiceFactory factory;

    public BaseRepository(Context context) {
        this.context = context;
        this.factory = new RpcServiceFactory(context);
    }

    public Context getContext() {
        return context;
    }

    protected <T extends com.didichuxing.foundation.rpc.RpcService> T createService(Class<T> service, String baseUrl) {
        return factory.newRpcService(service, System.getProperty("driver.backend", baseUrl));
    }
}
