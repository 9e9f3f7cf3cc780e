package com.garmetro.finance.dcep.net;

import android.text.TextUtils;

import com.didichuxing.foundation.net.rpc.http.g;
import com.didichuxing.foundation.net.rpc.http.h;
import com.didichuxing.foundation.rpc.f;
import com.didichuxing.foundation.rpc.i;

import java.io.IOException;

/**
 * 数字人民币请求添加header
 */
public class DcepHeadersInterception implements f {
    @Override
    public i intercept(a chain) throws IOException {
        return addHeaders(chain);
    }

    public h addHeaders(a<g, h> chain) throws IOException {
        // Copies the outgoing request into a builder; every header added below goes onto that
        // copy, which is what gets sent on.
        g.a builder = chain.b().i();

        // Authorization is sent only when a token is set. Before init, getToken returns "" and the
        // header is left off.
        if (!TextUtils.isEmpty(DcepPayManager.getInstance().getToken())) {
            builder.b("Authorization", DcepPayManager.getInstance().getToken());
        }
        builder.b("x-sdk-version", "1.0.3");

        // getLng, getLat and getCityId read payParams without a null check, so reaching this
        // interceptor before init throws NullPointerException.
        if (!TextUtils.isEmpty(DcepPayManager.getInstance().getLng())) {
            builder.b("x-lng", DcepPayManager.getInstance().getLng());
        }

        if (!TextUtils.isEmpty(DcepPayManager.getInstance().getLat())) {
            builder.b("x-lat", DcepPayManager.getInstance().getLat());
        }

        if (!TextUtils.isEmpty(DcepPayManager.getInstance().getCityId())) {
            builder.b("x-city-id", DcepPayManager.getInstance().getCityId());
        }

        return chain.a(builder.a());
    }
}
