package com.didichuxing.foundation.rpc;

import android.content.Context;

import com.didichuxing.foundation.registry.ComponentLoader;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Entry of the rpc layer: gives the client for a url scheme (made by the RpcClientFactory listed in
 * the ServiceRegistry) and turns annotated {@link RpcService} interfaces into working services.
 */
public class RpcClient {

    /** One client per scheme for the whole process, so the registered interceptors load once. */
    private static final Map<String, RpcService<?, ?>> CLIENTS = new ConcurrentHashMap<>();

    private final Context context;

    public RpcClient(Context context) {
        this.context = context == null ? null : (context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public Context getContext() {
        return context;
    }

    /**
     * The client for a url scheme such as "http" or "https".
     */
    @SuppressWarnings("unchecked")
    public <T extends RpcService> T getService(String scheme) {
        String key = scheme == null ? "http" : scheme.toLowerCase(java.util.Locale.US);
        RpcService<?, ?> client = CLIENTS.get(key);
        if (client == null) {
            for (RpcClientFactory factory : ComponentLoader.load(RpcClientFactory.class)) {
                if (factory.getSupportedSchemes().contains(key)) {
                    client = factory.newRpcClient(context);
                    break;
                }
            }
            if (client == null) {
                throw new IllegalArgumentException("no rpc client for scheme " + scheme);
            }
            CLIENTS.put(key, client);
        }
        return (T) client;
    }

    public <T extends RpcService> T getClient(String scheme) {
        return getService(scheme);
    }

    public <T extends RpcEndpoint> T getRpcClient(String scheme) {
        return (T) getService(scheme);
    }

    /**
     * A working implementation of the annotated service interface, sending to baseUrl.
     */
    @SuppressWarnings("unchecked")
    public <T extends RpcService> T create(Class<T> service, String baseUrl) {
        String scheme = baseUrl != null && baseUrl.indexOf(':') > 0 ? baseUrl.substring(0, baseUrl.indexOf(':')) : "http";
        RpcService<?, ?> client = getService(scheme);
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                new RpcServiceInvoker(service, baseUrl, client));
    }

    public <T extends RpcService> T getService(Class<T> service, String baseUrl) {
        return create(service, baseUrl);
    }
}
