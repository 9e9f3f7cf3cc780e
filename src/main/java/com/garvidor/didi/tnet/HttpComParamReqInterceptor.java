/*
 * Rewrites every outgoing HTTP RPC request so that its URL passes through
 * DomainSwitcher.replaceDomain before the chain continues. Headers, body and method are carried
 * over by the copied builder. The interceptor keeps no state and returns whatever the rest of the
 * chain returns.
 */
package com.garvidor.didi.tnet;

import com.didichuxing.driver.sdk.util.DomainSwitcher;
import com.didichuxing.foundation.net.rpc.http.HttpRpcInterceptor;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.registry.annotation.AutoRegister;
import com.didichuxing.foundation.rpc.RpcInterceptor;
import com.didichuxing.foundation.rpc.RpcResponse;

import java.io.IOException;

/**
 * Http common params
 * 1. domain switch
 *
 */
@AutoRegister
public class HttpComParamReqInterceptor implements HttpRpcInterceptor {

    @Override
    public RpcResponse intercept(RpcInterceptor.Chain chain) throws IOException {
        return addComParams(chain);
    }

    public HttpRpcResponse addComParams(RpcInterceptor.Chain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        HttpRpcRequest req = chain.request();

        HttpRpcRequest.Builder builder = req.newBuilder();
        builder.setUrl(DomainSwitcher.replaceDomain(req.getUrl()));

        // The rebuilt request, not the original, continues down the chain, so later interceptors
        // and the network see the switched URL.
        return chain.proceed(builder.build());
    }
}
