package com.didichuxing.foundation.net.rpc.http;

import android.content.Context;

import com.didichuxing.foundation.registry.ComponentLoader;
import com.didichuxing.foundation.rpc.RpcClientFactory;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Makes http(s) clients carrying every RpcInterceptor listed in the ServiceRegistry.
 */
public class HttpRpcClientFactory implements RpcClientFactory {

    private static final Set<String> SCHEMES = Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList("http", "https")));

    @Override
    public Set<String> getSupportedSchemes() {
        return SCHEMES;
    }

    @Override
    public HttpRpcClient newRpcClient(Context context) {
        return new HttpRpcClient.Builder()
                .addInterceptors(ComponentLoader.load(RpcInterceptor.class))
                .build();
    }
}
