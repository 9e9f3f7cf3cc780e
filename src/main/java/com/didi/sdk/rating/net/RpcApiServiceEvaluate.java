/*
 * Declares the three rating endpoints that RatingModel calls. Each method joins its own path to
 * the interface path, for example /iapetos/service/dComment for a submission. The whole parameter
 * map is passed through @QueryParam with an empty name and serialized by HttpRequestSerializer.
 * JsonConverter parses the JSON reply into the callback's type, and the callback runs on the main
 * thread.
 */
package com.didi.sdk.rating.net;

import com.didi.sdk.rating.base.model.ResultCallback;
import com.didi.sdk.rating.net.entity.RpcRating;
import com.didi.sdk.rating.net.entity.RpcRatingConfig;
import com.didichuxing.foundation.gson.JsonConverter;
import com.didichuxing.foundation.net.rpc.http.HttpRequestSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.ContentType;
import com.didichuxing.foundation.rpc.annotation.Async;
import com.didichuxing.foundation.rpc.annotation.Converter;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParam;
import com.didichuxing.foundation.rpc.annotation.Serializer;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.RpcService;

import java.util.HashMap;

/**
 * All method paths below are relative to this prefix, which is joined to the host from
 * MyConstant.RATING_URL when RatingModel obtains the service.
 */
@Path(value = "/iapetos/service")
public interface RpcApiServiceEvaluate extends RpcService {

    /**
     * 查询是否已经评价的信息
     */
    @Serializer(value = HttpRequestSerializer.class)
    @Path(value = "/dHasCommented")
    @Converter(value = JsonConverter.class)
    @ContentType
    void getEvaluate(@QueryParam(value = "")HashMap<String,Object> paramsMap,
                     @Async(value = ThreadType.MAIN)ResultCallback<RpcRating> callback);

    /**
     * 获取评价配置信息
     */
    @Serializer(value = HttpRequestSerializer.class)
    @Path(value = "/dGetCommentTag")
    @Converter(value = JsonConverter.class)
    @ContentType
    void getEvaluateConfig(@QueryParam(value = "")HashMap<String,Object> paramsMap,
                           @Async(value = ThreadType.MAIN)ResultCallback<RpcRatingConfig> callback);

    /**
     * 提交评价选项
     */
    @Serializer(value = HttpRequestSerializer.class)
    @Path(value = "/dComment")
    @Converter(value = JsonConverter.class)
    @ContentType
    void submitEvaluate(@QueryParam(value = "")HashMap<String,Object> paramsMap,
                        @Async(value = ThreadType.MAIN)ResultCallback<RpcRating> callback);


}
