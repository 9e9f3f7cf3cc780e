// Stand-in for the unify-login SDK's request interceptor (com.didi.unifylogin.base.net.LoginNetInterceptor):
// adds the unify session's ticket to requests while someone is signed in.
package com.didi.unifylogin.base.net;

import android.text.TextUtils;

import com.didi.unifylogin.store.LoginSession;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;

public class LoginNetInterceptor implements RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {

    public static final String HEADER_TICKET = "ticket";

    @Override
    public HttpRpcResponse intercept(Chain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        HttpRpcRequest request = chain.request();
        String ticket = LoginSession.getInstance().getTicket();
        if (!TextUtils.isEmpty(ticket)) {
            request = request.newBuilder().setHeader(HEADER_TICKET, ticket).build();
        }
        return chain.proceed(request);
    }
}
