/*
 * Rewrites the didi-header-rid header of each outgoing RPC request so that it begins with the app
 * id. A freshly generated request id is used, not the header's old value. When collection is
 * disabled or either value is empty, the request proceeds unchanged.
 */
package com.didi.pay.net;

import android.text.TextUtils;

import com.didi.cons.app.AppInfo;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.registry.annotation.AutoRegister;
import com.didichuxing.foundation.rpc.RpcInterceptor;
import com.didichuxing.foundation.rpc.RpcResponse;
import com.didichuxing.security.safecollector.SafeCollector;

import didihttp.internal.trace.RequestIdGenerator;

import java.io.IOException;

/**
 * Puts the app id in front of the didi-header-rid request header.
 */
@AutoRegister
public class CashierInterception implements RpcInterceptor {

    @Override
    public RpcResponse intercept(RpcInterceptor.Chain chain) throws IOException {
        return interceptRequest(chain);
    }

    public HttpRpcResponse interceptRequest(RpcInterceptor.Chain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        HttpRpcRequest.Builder builder = chain.request().newBuilder();
        String rid = RequestIdGenerator.generate(null);
        String appId = AppInfo.appId;
        if (SafeCollector.isEnabled() && !TextUtils.isEmpty(rid) && !TextUtils.isEmpty(appId)) {
            builder.removeHeaders("didi-header-rid");
            // The id's first appId.length() characters are overwritten, so the total length stays
            // the same; e.g. appId "ab" and rid "123456" give "ab3456". When rid is no longer than
            // appId, the header is appId alone.
            if (rid.length() > appId.length()) {
                rid = appId + rid.substring(appId.length());
                builder.addHeader("didi-header-rid", rid);
            } else {
                builder.addHeader("didi-header-rid", appId);
            }
        }
        return chain.proceed(builder.build());
    }
}
