/*
 * Lazily builds one shared HTTPS client and hands it to every caller; the lock keeps concurrent
 * first calls from building two.
 */
package com.valrelin.bridge.hummer.apollo;

import android.content.Context;

import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.rpc.RpcClient;

public class HttpClientHolder {
    private static HttpRpcClient httpClient;

    public static synchronized HttpRpcClient getHttpClient(Context context) {
        if (httpClient == null) {
            httpClient = (HttpRpcClient) new RpcClient(context).getRpcClient("https");
            // The rebuilt copy, with 30-second connect, read and write timeouts, replaces the
            // first client.
            httpClient = httpClient.newBuilder()
                    .setConnectTimeout(30000L)
                    .setReadTimeout(30000L)
                    .setWriteTimeout(30000L)
                    .build();
        }
        return httpClient;
    }
}
