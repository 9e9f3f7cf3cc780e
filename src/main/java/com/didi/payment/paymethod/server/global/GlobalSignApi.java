/*
 * Declares the withholdSign, withholdCancel and withholdPollingQuery endpoints under
 * /web_wallet/passenger, with the same header interceptor, timeout, JSON converters and
 * main-thread callbacks as WithholdApi. The difference is that responses are parsed into the
 * global types SignResultResp, SignCancelResp and SignPollingQueryResp. It has no sign-info query.
 * Its three methods match GlobalSignRequester's sign, cancelSign and queryPolling, which take
 * typed request objects instead of maps.
 */
package com.didi.payment.paymethod.server.global;

import com.didi.payment.base.interceptor.HeaderInterceptor;
import com.didi.payment.paymethod.server.global.response.SignCancelResp;
import com.didi.payment.paymethod.server.global.response.SignPollingQueryResp;
import com.didi.payment.paymethod.server.global.response.SignResultResp;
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
 * The paths match WithholdApi's, so the same endpoint serves both interfaces and only the type the
 * response is parsed into differs.
 */
@Interceptors(value = HeaderInterceptor.class)
@Path(value = "/web_wallet/passenger")
@Timeout(value = 30 * 1000)
public interface GlobalSignApi extends RpcService {

    /**
     * 渠道签约
     *
     * @param params 签约参数
     * @param callback 签约结果回调
     */
    @ResponseConverter(value = JsonResponseConverter.class)
    @Converter(value = JsonConverter.class)
    @Path(value = "/withholdSign")
    Object withholdSign(@Body(value = "") Map<String, Object> params,
                        @Async(value = ThreadType.MAIN) RpcService.Callback<SignResultResp> callback);


    /**
     * 取消签约
     *
     * @param params 取消签约参数
     * @param callback 取消签约结果回调
     */
    @ResponseConverter(value = JsonResponseConverter.class)
    @Converter(value = JsonConverter.class)
    @Path(value = "/withholdCancel")
    Object withholdCancel(@Body(value = "") Map<String, Object> params,
                          @Async(value = ThreadType.MAIN) RpcService.Callback<SignCancelResp> callback);

    /**
     *  轮询查询签约状态
     *
     * @param params 入参
     * @param callback 签约状态
     */
    @ResponseConverter(value = JsonResponseConverter.class)
    @Converter(value = JsonConverter.class)
    @Path(value = "/withholdPollingQuery")
    Object pollingQuery(@Body(value = "") Map<String, Object> params,
                        @Async(value = ThreadType.MAIN) RpcService.Callback<SignPollingQueryResp> callback);
}
