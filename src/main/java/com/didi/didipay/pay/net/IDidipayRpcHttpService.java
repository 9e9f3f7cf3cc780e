package com.didi.didipay.pay.net;

import com.didi.didipay.pay.net.url.DidipayUrl;
import com.didichuxing.foundation.a.g;
import com.didichuxing.foundation.a.h;
import com.didichuxing.foundation.net.rpc.http.a.e;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.f;
import com.didichuxing.foundation.rpc.annotation.j;
import com.didichuxing.foundation.rpc.k;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Each method is declared only, with no body; the annotations on it carry the endpoint, the
 * interceptor and the thread, and the k.a_2 listener receives the reply as a JSONObject.
 */
public interface IDidipayRpcHttpService extends k {
    /**
     * Every call here runs through DidipayHeadersInterception and delivers its listener on
     * ThreadType.MAIN, so callbacks may touch views directly.
     */
    @f(a = DidipayUrl.USER_QUERY_ALL_DISCOUNTS)
    @com.didichuxing.foundation.rpc.annotation.e(a = DidipayHeadersInterception.class)
    @com.didichuxing.foundation.rpc.annotation.b(a = g.class)
    @j(a = h.class)
    @e
    void getCouponInfo(@com.didichuxing.foundation.rpc.annotation.h(a = "") HashMap<String, Object> jo, @com.didichuxing.foundation.rpc.annotation.k(a = ThreadType.MAIN) k.a_2<JSONObject> listener);

    /**
     * The same request map is passed under an empty name, so a change of key names must match what
     * the server expects for this path.
     */
    @f(a = DidipayUrl.USER_QUERY_OPTIMAL_DISCOUNT)
    @com.didichuxing.foundation.rpc.annotation.e(a = DidipayHeadersInterception.class)
    @com.didichuxing.foundation.rpc.annotation.b(a = g.class)
    @j(a = h.class)
    @e
    void getPayInfo(@com.didichuxing.foundation.rpc.annotation.h(a = "") HashMap<String, Object> jo, @com.didichuxing.foundation.rpc.annotation.k(a = ThreadType.MAIN) k.a_2<JSONObject> listener);

    /**
     * The paths used here have no leading slash, unlike the verify ones, so they resolve against
     * whatever base the rpc layer supplies.
     */
    @f(a = DidipayUrl.USER_UNIFIEDPAY)
    @com.didichuxing.foundation.rpc.annotation.e(a = DidipayHeadersInterception.class)
    @com.didichuxing.foundation.rpc.annotation.b(a = g.class)
    @j(a = h.class)
    @e
    void prepay(@com.didichuxing.foundation.rpc.annotation.h(a = "") HashMap<String, Object> jo, @com.didichuxing.foundation.rpc.annotation.k(a = ThreadType.MAIN) k.a_2<JSONObject> listener);

    /**
     * This shares its annotation set with the three methods above; changing one annotation without
     * the others gives calls that behave differently.
     */
    @f(a = DidipayUrl.USER_QUERY)
    @com.didichuxing.foundation.rpc.annotation.e(a = DidipayHeadersInterception.class)
    @com.didichuxing.foundation.rpc.annotation.b(a = g.class)
    @j(a = h.class)
    @e
    void query(@com.didichuxing.foundation.rpc.annotation.h(a = "") HashMap<String, Object> jo, @com.didichuxing.foundation.rpc.annotation.k(a = ThreadType.MAIN) k.a_2<JSONObject> listener);
}
