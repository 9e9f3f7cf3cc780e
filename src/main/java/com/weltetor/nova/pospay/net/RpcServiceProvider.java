/*
 * Gives out RpcService implementations and caches them in two levels: first by root URL, then by
 * the class name of the service. When no root URL is given, a default host is used. A single
 * RpcClient is created lazily from the first Context that reaches createService, and later calls
 * reuse it. Repeated calls with the same class and URL return the same instance.
 */
package com.weltetor.nova.pospay.net;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.foundation.rpc.RpcClient;
import com.didichuxing.foundation.rpc.RpcService;

import java.util.HashMap;
import java.util.Map;

public class RpcServiceProvider {
    /**
     * Maps a root URL to a map of service class names to created instances.
     */
    private static Map<String, Map<String, Object>> serviceCache = new HashMap<>(1);
    private static RpcClient client;

    public static <T extends RpcService> T getService(Context context, Class<T> cls) {
        return getService(context, cls, null);
    }

    public static <T extends RpcService> T getService(Context context, Class<T> cls,
                                                      String rootUrl) {
        if (cls == null) {
            return null;
        }
        String serviceName = cls.getName();

        // A null or empty rootUrl falls back to the default host, so such calls share one cache
        // entry.
        if (TextUtils.isEmpty(rootUrl)) {
            rootUrl = "https://pay.service.example/";
        }

        Map<String, Object> serviceMap = serviceCache.get(rootUrl);
        if (serviceMap == null) {
            serviceMap = new HashMap<String, Object>(1);
            serviceCache.put(rootUrl, serviceMap);
        }
        // containsKey is used instead of a null check on the lookup, so whatever createService
        // stored, even null, is returned again.
        if (serviceMap.containsKey(serviceName)) {
            return (T) serviceMap.get(serviceName);
        }
        T service = createService(context, cls, rootUrl);
        serviceMap.put(serviceName, service);
        return service;
    }

    private static <T extends RpcService> T createService(Context context, Class<T> cls,
                                                          String rootUrl) {
        // Only the first Context is used to build the client; later contexts are ignored.
        if (client == null) {
            client = new RpcClient(context);
        }
        return client.create(cls, rootUrl);
    }
}
