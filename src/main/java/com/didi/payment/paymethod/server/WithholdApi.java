/*
 * Declares the withhold-signing endpoints as an RpcService interface that RpcClient implements.
 * The class-level annotations apply to all four methods: HeaderInterceptor runs on each request,
 * each method path sits under /web_wallet/passenger, and the timeout is 30 * 1000. Each method
 * sends its parameter map as a body through JsonConverter and parses the response with
 * JsonResponseConverter into the callback's type. Callbacks run on ThreadType.MAIN, which is why
 * the presenter touches views directly inside them. querySignInfo and pollingQuery both return
 * SignStatus, so one bean serves the full query and the polling query.
 */
package com.didi.payment.paymethod.server;

import com.didi.payment.base.interceptor.HeaderInterceptor;
import com.didi.payment.paymethod.server.bean.SignCancelResult;
import com.didi.payment.paymethod.server.bean.SignResult;
import com.didi.payment.paymethod.server.bean.SignStatus;
import com.didichuxing.foundation.gson.JsonConverter;
import com.didichuxing.foundation.gson.JsonResponseConverter;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Async;
import com.didichuxing.foundation.rpc.annotation.Body;
import com.didichuxing.foundation.rpc.annotation.Converter;
import com.didichuxing.foundation.rpc.annotation.Interceptors;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.ResponseConverter;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Timeout;

import java.util.Map;

/**
 * The returned Object is ignored by SignServiceImpl, which relies only on the callback.
 */
@Interceptors(value = HeaderInterceptor.class)
@Path(value = "/web_wallet/passenger")
@Timeout(value = 30 * 1000)
public interface WithholdApi extends RpcService {

    /**
     * 获取用户签约信息
     */
    @ResponseConverter(value = JsonResponseConverter.class)
    @Converter(value = JsonConverter.class)
    @Path(value = "/withholdSignInfo")
    Object querySignInfo(@Body(value = "") Map<String, Object> params,
                         @Async(value = ThreadType.MAIN) RpcService.Callback<SignStatus> callback);


    /**
     * 渠道签约
     */
    @ResponseConverter(value = JsonResponseConverter.class)
    @Converter(value = JsonConverter.class)
    @Path(value = "/withholdSign")
    Object withholdSign(@Body(value = "") Map<String, Object> params,
                        @Async(value = ThreadType.MAIN) RpcService.Callback<SignResult> callback);


    /**
     * 取消签约
     */
    @ResponseConverter(value = JsonResponseConverter.class)
    @Converter(value = JsonConverter.class)
    @Path(value = "/withholdCancel")
    Object withholdCancel(@Body(value = "") Map<String, Object> params,
                        @Async(value = ThreadType.MAIN) RpcService.Callback<SignCancelResult> callback);

    /**
     *  轮询查询签约状态
     * @param params 入参
     * @param callback 签约状态
     */
    @ResponseConverter(value = JsonResponseConverter.class)
    @Converter(value = JsonConverter.class)
    @Path(value = "/withholdPollingQuery")
    Object pollingQuery(@Body(value = "") Map<String, Object> params,
                          @Async(value = ThreadType.MAIN) RpcService.Callback<SignStatus> callback);
}
