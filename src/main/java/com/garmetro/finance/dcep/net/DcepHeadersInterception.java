/*
 * Adds headers to each cashier request as it goes out. It rebuilds the request and adds the token
 * as Authorization, a fixed x-sdk-version, and longitude, latitude and city id, all read from
 * DcepPayManager. It skips each optional header whose value is empty, then passes the rebuilt
 * request down the chain.
 */
package com.garmetro.finance.dcep.net;

import android.text.TextUtils;

import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;
import com.didichuxing.foundation.rpc.RpcResponse;

import java.io.IOException;

/**
 * 数字人民币请求添加header
 */
public class DcepHeadersInterception implements RpcInterceptor {
    @Override
    public RpcResponse intercept(Chain chain) throws IOException {
        // The raw Chain from the interface is handed to the typed addHeaders, which treats it as
        // an HTTP request/response chain.
        return addHeaders(chain);
    }

    public HttpRpcResponse addHeaders(Chain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        HttpRpcRequest.Builder builder = chain.request().newBuilder();

        // getToken gives "" before init, so without init no Authorization header is sent.
        if (!TextUtils.isEmpty(DcepPayManager.getInstance().getToken())) {
            builder.addHeader("Authorization", DcepPayManager.getInstance().getToken());
        }
        builder.addHeader("x-sdk-version", "1.0.3");

        if (!TextUtils.isEmpty(DcepPayManager.getInstance().getLng())) {
            builder.addHeader("x-lng", DcepPayManager.getInstance().getLng());
        }

        if (!TextUtils.isEmpty(DcepPayManager.getInstance().getLat())) {
            builder.addHeader("x-lat", DcepPayManager.getInstance().getLat());
        }

        if (!TextUtils.isEmpty(DcepPayManager.getInstance().getCityId())) {
            builder.addHeader("x-city-id", DcepPayManager.getInstance().getCityId());
        }

        return chain.proceed(builder.build());
    }
}
