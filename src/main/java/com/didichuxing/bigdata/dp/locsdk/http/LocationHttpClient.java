/*
 * Sends location data to a server through a shared HTTP RPC client, and checks whether any network
 * is connected. init must run first to set the static client. post then derives a client for each
 * call from it, with ten-second timeouts, a URL interceptor and the certificate wrapper, posts the
 * bytes, and returns the status and body text. Any failure inside post, including a client that
 * was never set, reaches the caller as an IOException.
 */
package com.didichuxing.bigdata.dp.locsdk.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.didi.map.certificateencryption.CertificateEncryption;
import com.didi.map.nettransformation.UrlRpcInterceptorV2;
import com.didichuxing.foundation.codec.StringDeserializer;
import com.didichuxing.foundation.net.MimeType;
import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.net.http.HttpEntity;
import com.didichuxing.foundation.net.http.HttpMethod;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcClient;

import java.io.IOException;

/**
 * 定位SDK基于RPC框架的实现
 * 
 */
public class LocationHttpClient {
    public static class Response {

        public int code = 0;
        public String body = null;
    }

    /**
     * The same value, 10 * 1000 = 10000, is used for both the connect and read timeouts in post.
     */
    private static int TIME_OUT = 10 * 1000;
    private static HttpRpcClient rpcClient;

    /**
     * RPC框架初始化
     * 
     */
    public static void init(Context context) {
        rpcClient = (HttpRpcClient) new RpcClient(context).getClient("http");
    }

    /**
     * RPC框架实现
     * 
     */
    public static Response post(String url, byte[] contents) throws IOException {
        Response response = null;

        try {
            HttpBody body = HttpBody.newInstance(
                    MimeType.parse("application/x-www-form-urlencoded"), contents);
            // The headers declare gzip encoding, but the contents are passed to the body unchanged
            // here.
            HttpRpcRequest request = new HttpRpcRequest.Builder().setUrl(url).setMethod(HttpMethod.POST, body)
                    .addHeader("Content-Encoding", "gzip")
                    .addHeader("Encode-Version", "1.0").build();

            HttpRpcClient.Builder builder = rpcClient.newBuilder();
            builder.setConnectTimeout(TIME_OUT).setReadTimeout(TIME_OUT).addInterceptor(new UrlRpcInterceptorV2());
            // A fresh client is built for each call from the shared one and passed through
            // CertificateEncryption.apply before the request runs.
            HttpRpcClient.Builder certBuilder = CertificateEncryption.apply(builder);
            HttpRpcResponse out = certBuilder.build().newCall(request).execute();

            response = new Response();
            response.code = out.getStatus();
            HttpEntity responseBody = out.getEntity();
            // The body is decoded to a string before the entity is closed; if decoding throws,
            // close is skipped and the error is rethrown as an IOException.
            response.body = (new StringDeserializer()).deserialize(responseBody.getContent());
            responseBody.close();
        } catch (Throwable t) {
            // Catching Throwable means runtime errors, such as a null rpcClient before init, also
            // reach callers as IOException.
            throw new IOException(t);
        }
        
        return response;
    }

    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                // Returns true at the first network in the CONNECTED state; a null context or any
                // exception yields false.
                NetworkInfo[] netinfo = cm.getAllNetworkInfo();
                if (netinfo != null) {
                    for (int i = 0; i < netinfo.length; i++) {
                        if (netinfo[i].getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

}
