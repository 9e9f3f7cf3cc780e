/*
 * Declares the four HTTP endpoints used by VerifyApiImpl as an RpcService interface whose
 * annotations drive how requests are built. Each method names a path relative to the base URL
 * given at creation, a request converter and a response converter. Every call is asynchronous and
 * delivers its result to the callback on the main thread, under an interface-level timeout of
 * thirty seconds.
 */
package com.didi.payment.auth.api.verify;

import com.didi.payment.auth.api.verify.bean.BindUrlBean;
import com.didi.payment.auth.api.verify.bean.IdentityBean;
import com.didi.payment.auth.api.verify.bean.VerifyBean;
import com.didichuxing.foundation.gson.JsonConverter;
import com.didichuxing.foundation.gson.JsonResponseConverter;
import com.didichuxing.foundation.net.rpc.http.HttpResponseConverter;
import com.didichuxing.foundation.net.rpc.http.annotation.ContentType;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Async;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Converter;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParam;
import com.didichuxing.foundation.rpc.annotation.ResponseConverter;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Timeout;

import java.util.Map;

/**
 * 30*1000L is thirty seconds in milliseconds and applies to each method.
 */
@Timeout(value = 30*1000L)
public interface VerifyRpcService extends RpcService {

    /**
     * Only this endpoint marks the map as both query and body parameters, and it uses the JSON
     * response converter to produce a VerifyBean directly.
     */
    @Path(value = "/v2/channel/list")
    @ResponseConverter(value = JsonResponseConverter.class)
    @Converter(value = JsonConverter.class)
    @ContentType
    Object fetchChannelList(@QueryParam(value = "") @BodyParameter(value = "") Map<String, Object> params,
                                    @Async(value = ThreadType.MAIN) RpcService.Callback<VerifyBean> callback);

    /**
     * This endpoint and the two verify endpoints send the map as query parameters and use the HTTP
     * response converter for the bean type of their callback.
     */
    @Path(value = "/channel/bind")
    @ResponseConverter(value = HttpResponseConverter.class)
    @Converter(value = JsonConverter.class)
    @ContentType
    Object bindChannel(@QueryParam(value = "") Map<String, Object> params,
                               @Async(value = ThreadType.MAIN) RpcService.Callback<BindUrlBean> callback);

    @Path(value = "/channel/identity/verify")
    @ResponseConverter(value = HttpResponseConverter.class)
    @Converter(value = JsonConverter.class)
    @ContentType
    Object verifyIdentity(@QueryParam(value = "") Map<String, Object> params,
                                  @Async(value = ThreadType.MAIN) RpcService.Callback<IdentityBean> callback);

    /**
     * Same shape as verifyIdentity but under the v2 path; VerifyApiImpl sends it without op_type
     * or a back URL.
     */
    @Path(value = "/v2/channel/identity/verify")
    @ResponseConverter(value = HttpResponseConverter.class)
    @Converter(value = JsonConverter.class)
    @ContentType
    Object verifyIdentityByProduct(@QueryParam(value = "") Map<String, Object> params,
                                         @Async(value = ThreadType.MAIN) RpcService.Callback<IdentityBean> callback);

}
