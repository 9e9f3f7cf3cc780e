/*
 * Declares the identity and payment-password calls: authentication apply and result notify,
 * fetching a password encryption key, reading password control info and verifying a password. Each
 * sends its map through @BodyParameter and declares a JSON content type with an Accept header,
 * while still naming FormSerializer for serialization. Replies come back as a JSONObject on the
 * main thread.
 */
package com.didi.didipay.pay.net;

import com.didi.didipay.pay.net.url.DidipayUrl;
import com.didichuxing.foundation.codec.JSONObjectDeserializer;
import com.didichuxing.foundation.net.rpc.http.FormSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.ContentType;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Async;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.ResponseConverter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.HashMap;

import org.json.JSONObject;

public interface IDidipayVerifyHttpService extends RpcService {

    /**
     * The authenticate and notify paths begin with a slash, while the three password paths are
     * relative; both forms come from DidipayUrl as they stand.
     */
    @Path(DidipayUrl.USER_API_USER_AUTHENTICATE_APPLY)
    @Interception(DidipayHeadersInterception.class)
    @ResponseConverter(JSONObjectDeserializer.class)
    @Serialization(FormSerializer.class)
    @ContentType(value = "application/json; charset=utf8", header = "Accept: application/json")
    void authenticate(@BodyParameter("") HashMap<String, Object> jo, @Async(ThreadType.MAIN) RpcService.Callback<JSONObject> listener);

    @Path(DidipayUrl.USER_API_USER_AUTH_RESULT_NOTIFY)
    @Interception(DidipayHeadersInterception.class)
    @ResponseConverter(JSONObjectDeserializer.class)
    @Serialization(FormSerializer.class)
    @ContentType(value = "application/json; charset=utf8", header = "Accept: application/json")
    void notify(@BodyParameter("") HashMap<String, Object> jo, @Async(ThreadType.MAIN) RpcService.Callback<JSONObject> listener);

    /**
     * Like every method here, the reply is left as a raw JSONObject; no typed response class such
     * as DidipayVerifyBaseResponse is bound by the annotations.
     */
    @Path(DidipayUrl.USER_API_PAY_PASSWORD_GET_ENC_KEY)
    @Interception(DidipayHeadersInterception.class)
    @ResponseConverter(JSONObjectDeserializer.class)
    @Serialization(FormSerializer.class)
    @ContentType(value = "application/json; charset=utf8", header = "Accept: application/json")
    void getPsdEncryptKey(@BodyParameter("") HashMap<String, Object> jo, @Async(ThreadType.MAIN) RpcService.Callback<JSONObject> listener);

    @Path(DidipayUrl.USER_API_PAY_PASSWORD_CTRL)
    @Interception(DidipayHeadersInterception.class)
    @ResponseConverter(JSONObjectDeserializer.class)
    @Serialization(FormSerializer.class)
    @ContentType(value = "application/json; charset=utf8", header = "Accept: application/json")
    void getPsdCtrlInfo(@BodyParameter("") HashMap<String, Object> jo, @Async(ThreadType.MAIN) RpcService.Callback<JSONObject> listener);

    /**
     * Shares the interceptor with the other calls, so any headers it adds apply to password
     * verification too.
     */
    @Path(DidipayUrl.USER_API_PAY_PASSWORD_VERIFY)
    @Interception(DidipayHeadersInterception.class)
    @ResponseConverter(JSONObjectDeserializer.class)
    @Serialization(FormSerializer.class)
    @ContentType(value = "application/json; charset=utf8", header = "Accept: application/json")
    void verifyPassword(@BodyParameter("") HashMap<String, Object> jo, @Async(ThreadType.MAIN) RpcService.Callback<JSONObject> listener);
}
