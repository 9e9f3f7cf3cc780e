/*
 * Declares a second set of rating endpoints under /general/comment, with the same method names and
 * callback types as RpcApiServiceEvaluate; RatingModel obtains the other interface. The query and
 * settings calls are GETs whose map goes through @RequestParams and JsonRequestSerializer. The
 * submission uses HttpRequestSerializer with @QueryParam and @ContentType, like the other
 * interface. Replies are parsed by JsonConverter and delivered on the main thread.
 */
package com.didi.sdk.rating.net;

import com.didi.sdk.rating.base.model.ResultCallback;
import com.didi.sdk.rating.net.entity.RpcRating;
import com.didi.sdk.rating.net.entity.RpcRatingConfig;
import com.didichuxing.foundation.gson.JsonConverter;
import com.didichuxing.foundation.gson.JsonRequestSerializer;
import com.didichuxing.foundation.net.rpc.http.HttpRequestSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.ContentType;
import com.didichuxing.foundation.net.rpc.http.annotation.Get;
import com.didichuxing.foundation.rpc.annotation.Async;
import com.didichuxing.foundation.rpc.annotation.Converter;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParam;
import com.didichuxing.foundation.rpc.annotation.RequestParams;
import com.didichuxing.foundation.rpc.annotation.Serializer;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.RpcService;

import java.util.HashMap;

/**
 * Prefix for /query, /setting and /submit. The signatures match RpcApiServiceEvaluate, so code can
 * switch between the two without changing how maps and callbacks are built.
 */
@Path(value = "/general/comment")
public interface RpcServiceEvaluate extends RpcService {

    /**
     * 查询是否已经评价的信息
     */
    @Serializer(value = JsonRequestSerializer.class)
    @Path(value = "/query")
    @Converter(value = JsonConverter.class)
    @Get
    void getEvaluate(@RequestParams(value = "")HashMap<String,Object> paramsMap,
                     @Async(value = ThreadType.MAIN)ResultCallback<RpcRating> callback);

    /**
     * 获取评价配置信息
     */
    @Serializer(value = JsonRequestSerializer.class)
    @Path(value = "/setting")
    @Converter(value = JsonConverter.class)
    @Get
    void getEvaluateConfig(@RequestParams(value = "")HashMap<String,Object> paramsMap,
                            @Async(value = ThreadType.MAIN)ResultCallback<RpcRatingConfig> callback);

    /**
     * 提交评价选项
     */
    @Serializer(value = HttpRequestSerializer.class)
    @Path(value = "/submit")
    @Converter(value = JsonConverter.class)
    @ContentType
    void submitEvaluate(@QueryParam(value = "")HashMap<String,Object> paramsMap,
                        @Async(value = ThreadType.MAIN)ResultCallback<RpcRating> callback);


}
