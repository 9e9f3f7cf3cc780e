// Stand-in for the map SDK's URL transformation interceptor (maker SDK, not in the tree): no URL
// rules here, so a request goes on as it is.
package com.didi.map.nettransformation;

import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;

public class UrlRpcInterceptorV2 implements RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {

    @Override
    public HttpRpcResponse intercept(Chain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
