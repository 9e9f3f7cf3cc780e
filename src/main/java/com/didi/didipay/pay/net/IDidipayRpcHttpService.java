/*
 * Declares the payment-side calls for listing all discounts, finding the optimal discount, unified
 * pay and pay query. Each takes its request fields as one HashMap and answers through a callback.
 * All four share the same header interceptor, JSON-object response conversion and form
 * serialization; only the path differs.
 */
package com.didi.didipay.pay.net;

import com.didi.didipay.pay.net.url.DidipayUrl;
import com.didichuxing.foundation.codec.JSONObjectDeserializer;
import com.didichuxing.foundation.net.rpc.http.FormSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.ContentType;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Async;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.ParamMap;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.ResponseConverter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Each method is declared only, with no body; the annotations on it carry the endpoint, the
 * interceptor and the thread, and the RpcService.Callback listener receives the reply as a JSONObject.
 */
public interface IDidipayRpcHttpService extends RpcService {
    @Path(DidipayUrl.USER_QUERY_ALL_DISCOUNTS)
    @Interception(DidipayHeadersInterception.class)
    @ResponseConverter(JSONObjectDeserializer.class)
    @Serialization(FormSerializer.class)
    @ContentType
    void getCouponInfo(@ParamMap("") HashMap<String, Object> jo, @Async(ThreadType.MAIN) RpcService.Callback<JSONObject> listener);

    @Path(DidipayUrl.USER_QUERY_OPTIMAL_DISCOUNT)
    @Interception(DidipayHeadersInterception.class)
    @ResponseConverter(JSONObjectDeserializer.class)
    @Serialization(FormSerializer.class)
    @ContentType
    void getPayInfo(@ParamMap("") HashMap<String, Object> jo, @Async(ThreadType.MAIN) RpcService.Callback<JSONObject> listener);

    @Path(DidipayUrl.USER_UNIFIEDPAY)
    @Interception(DidipayHeadersInterception.class)
    @ResponseConverter(JSONObjectDeserializer.class)
    @Serialization(FormSerializer.class)
    @ContentType
    void prepay(@ParamMap("") HashMap<String, Object> jo, @Async(ThreadType.MAIN) RpcService.Callback<JSONObject> listener);

    @Path(DidipayUrl.USER_QUERY)
    @Interception(DidipayHeadersInterception.class)
    @ResponseConverter(JSONObjectDeserializer.class)
    @Serialization(FormSerializer.class)
    @ContentType
    void query(@ParamMap("") HashMap<String, Object> jo, @Async(ThreadType.MAIN) RpcService.Callback<JSONObject> listener);
}
