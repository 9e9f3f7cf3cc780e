// Stand-in for the wireless-security SDK's request signer: adds a "wsgsig" header (SHA-1 over url and ticket).
package com.didi.security.wireless.adapter;

import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class SignInterceptor implements RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {

    public static final String HEADER = "wsgsig";

    @Override
    public HttpRpcResponse intercept(Chain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        HttpRpcRequest request = chain.request();
        SecurityCallback cb = SecurityAdapter.getCallback();
        String ticket = cb == null || cb.getTicket() == null ? "" : cb.getTicket();
        HttpRpcRequest signed = request.newBuilder().setHeader(HEADER, sign(request.getUrl() + "|" + ticket)).build();
        return chain.proceed(signed);
    }

    static String sign(String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder("dd01-");
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
