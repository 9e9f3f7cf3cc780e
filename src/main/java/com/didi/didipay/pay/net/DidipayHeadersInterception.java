package com.didi.didipay.pay.net;

import android.text.TextUtils;

import com.didi.didipay.pay.util.DidipayRiskUtil;
import com.didichuxing.foundation.net.rpc.http.g;
import com.didichuxing.foundation.net.rpc.http.h;
import com.didichuxing.foundation.rpc.f;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DidipayHeadersInterception implements f<g, h> {

    @Override
    public h intercept(f.a_2<g, h> chain) throws IOException {
        g request = chain.b();
        g.a_2 builder = request.i();
        if (!hasToken(request)) {
            builder.b("Authorization", getToken());
        }

        Map<String, String> riskParams = DidipayRiskUtil.getRiskParams();
        Set<Map.Entry<String, String>> entrys = riskParams.entrySet();
        // Every entry returned by DidipayRiskUtil.getRiskParams() is added as a header, one per
        // map entry.
        for (Map.Entry<String, String> entry : entrys) {
            builder.b(entry.getKey(), entry.getValue());
        }

        request = builder.a();

        return chain.a(request);
    }

    private boolean hasToken(g request) {
        return hasHead(request, "Authorization");
    }

    /**
     * 判断当前 request 中是否携带非空的 head
     *
     * @param request
     * @param name    head name
     */
    private boolean hasHead(g request, String name) {
        Iterator<com.didichuxing.foundation.net.http.g> iterator = request.c()
                .iterator();
        while (iterator.hasNext()) {
            com.didichuxing.foundation.net.http.g header = iterator.next();
            if (TextUtils.equals(header.a(), name)) {
                if (!TextUtils.isEmpty(header.b())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Uses the ticket from DidipayHttpManager and falls back to the DidipayVerifyHttpManager token
     * when the ticket is empty. Either one may still be empty.
     */
    private String getToken() {
        String ticket = DidipayHttpManager.getInstance().getTicket();

        if (TextUtils.isEmpty(ticket)) {
            ticket = DidipayVerifyHttpManager.getInstance().getToken();
        }

        return ticket;
    }

}
