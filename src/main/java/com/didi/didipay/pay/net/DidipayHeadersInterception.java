/*
 * Network interceptor that decorates each outgoing request before passing it down the chain. It
 * adds an Authorization header from the stored ticket, falling back to the verify manager's token.
 * It skips this when the request already has a non-empty one. It then copies every risk parameter
 * in as a header. The request passed on is a rebuilt copy.
 */
package com.didi.didipay.pay.net;

import android.text.TextUtils;

import com.didi.didipay.pay.util.DidipayRiskUtil;
import com.didichuxing.foundation.net.http.HttpHeader;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DidipayHeadersInterception implements RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {

    @Override
    public HttpRpcResponse intercept(RpcInterceptor.Chain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        HttpRpcRequest request = chain.request();
        HttpRpcRequest.Builder builder = request.newBuilder();
        // An Authorization header with an empty value counts as absent, so another one is added.
        // That header gets whatever getToken returns, even an empty value.
        if (!hasToken(request)) {
            builder.addHeader("Authorization", getToken());
        }

        // Every entry of the risk map becomes a header. The map must not be null, because entrySet
        // is called on it directly.
        Map<String, String> riskParams = DidipayRiskUtil.getRiskParams();
        Set<Map.Entry<String, String>> entrys = riskParams.entrySet();
        for (Map.Entry<String, String> entry : entrys) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }

        request = builder.build();

        return chain.proceed(request);
    }

    private boolean hasToken(HttpRpcRequest request) {
        return hasHead(request, "Authorization");
    }

    /**
     * 判断当前 request 中是否携带非空的 head
     *
     * @param request
     * @param name    head name
     */
    private boolean hasHead(HttpRpcRequest request, String name) {
        Iterator<HttpHeader> iterator = request.getHeaders()
                .iterator();
        while (iterator.hasNext()) {
            HttpHeader header = iterator.next();
            // Header names are compared exactly, so the check is case-sensitive.
            if (TextUtils.equals(header.getName(), name)) {
                if (!TextUtils.isEmpty(header.getValue())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Uses the ticket from DidipayHttpManager and falls back to DidipayVerifyHttpManager's token
     * only when that ticket is null or empty.
     */
    private String getToken() {
        String ticket = DidipayHttpManager.getInstance().getTicket();

        if (TextUtils.isEmpty(ticket)) {
            ticket = DidipayVerifyHttpManager.getInstance().getToken();
        }

        return ticket;
    }

}
