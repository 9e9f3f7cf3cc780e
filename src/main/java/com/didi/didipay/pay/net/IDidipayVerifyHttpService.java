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
 * Unlike the pay service, each method sets the content type "application/json; charset=utf8" and
 * an Accept header, and passes its map through a_2 rather than h.
 */
public interface IDidipayVerifyHttpService extends k {

    /**
     * The paths in this interface all begin with a slash except the password ones.
     */
    @f(a = DidipayUrl.USER_API_USER_AUTHENTICATE_APPLY)
    @com.didichuxing.foundation.rpc.annotation.e(a = DidipayHeadersInterception.class)
    @com.didichuxing.foundation.rpc.annotation.b(a = g.class)
    @j(a = h.class)
    @e(a = "application/json; charset=utf8", b = "Accept: application/json")
    void authenticate(@com.didichuxing.foundation.rpc.annotation.a_2(a = "") HashMap<String, Object> jo, @com.didichuxing.foundation.rpc.annotation.k(a = ThreadType.MAIN) k.a_2<JSONObject> listener);

    @f(a = DidipayUrl.USER_API_USER_AUTH_RESULT_NOTIFY)
    @com.didichuxing.foundation.rpc.annotation.e(a = DidipayHeadersInterception.class)
    @com.didichuxing.foundation.rpc.annotation.b(a = g.class)
    @j(a = h.class)
    @e(a = "application/json; charset=utf8", b = "Accept: application/json")
    void notify(@com.didichuxing.foundation.rpc.annotation.a_2(a = "") HashMap<String, Object> jo, @com.didichuxing.foundation.rpc.annotation.k(a = ThreadType.MAIN) k.a_2<JSONObject> listener);

    /**
     * The key is fetched here ahead of verifyPassword; the callback still arrives on the main
     * thread.
     */
    @f(a = DidipayUrl.USER_API_PAY_PASSWORD_GET_ENC_KEY)
    @com.didichuxing.foundation.rpc.annotation.e(a = DidipayHeadersInterception.class)
    @com.didichuxing.foundation.rpc.annotation.b(a = g.class)
    @j(a = h.class)
    @e(a = "application/json; charset=utf8", b = "Accept: application/json")
    void getPsdEncryptKey(@com.didichuxing.foundation.rpc.annotation.a_2(a = "") HashMap<String, Object> jo, @com.didichuxing.foundation.rpc.annotation.k(a = ThreadType.MAIN) k.a_2<JSONObject> listener);

    @f(a = DidipayUrl.USER_API_PAY_PASSWORD_CTRL)
    @com.didichuxing.foundation.rpc.annotation.e(a = DidipayHeadersInterception.class)
    @com.didichuxing.foundation.rpc.annotation.b(a = g.class)
    @j(a = h.class)
    @e(a = "application/json; charset=utf8", b = "Accept: application/json")
    void getPsdCtrlInfo(@com.didichuxing.foundation.rpc.annotation.a_2(a = "") HashMap<String, Object> jo, @com.didichuxing.foundation.rpc.annotation.k(a = ThreadType.MAIN) k.a_2<JSONObject> listener);

    @f(a = DidipayUrl.USER_API_PAY_PASSWORD_VERIFY)
    @com.didichuxing.foundation.rpc.annotation.e(a = DidipayHeadersInterception.class)
    @com.didichuxing.foundation.rpc.annotation.b(a = g.class)
    @j(a = h.class)
    @e(a = "application/json; charset=utf8", b = "Accept: application/json")
    void verifyPassword(@com.didichuxing.foundation.rpc.annotation.a_2(a = "") HashMap<String, Object> jo, @com.didichuxing.foundation.rpc.annotation.k(a = ThreadType.MAIN) k.a_2<JSONObject> listener);
}
