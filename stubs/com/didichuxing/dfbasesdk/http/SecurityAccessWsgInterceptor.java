// Stand-in for the maker's safety base SDK (dfbasesdk): request interceptor that adds its access header (SecurityAccessWsgInterceptor).
package com.didichuxing.dfbasesdk.http;

import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;

public class SecurityAccessWsgInterceptor implements RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {

    @Override
    public HttpRpcResponse intercept(Chain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        HttpRpcRequest request = chain.request();
        return chain.proceed(request.newBuilder().setHeader("X-SecurityAccessWsgInterceptor", "1").build());
    }
}
