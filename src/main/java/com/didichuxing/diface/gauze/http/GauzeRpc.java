/*
 * Declares the two mask endpoints as RpcService methods, and every request passes through
 * BizAccessInterceptor and SignerRpcInterceptor. verifyMask uploads the best image as a multipart
 * form together with session, token and extra fields. guideMask posts session, token, SDK version,
 * data and extra as JSON. Both declare @RetryCount(2) and deliver their ResultCallback on the main
 * thread, so callbacks can touch UI directly.
 */
package com.didichuxing.diface.gauze.http;

import com.didichuxing.dfbasesdk.data.NewBaseResult;
import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.dfbasesdk.http.MultipartSerializer;
import com.didichuxing.dfbasesdk.http.ResultCallback;
import com.didichuxing.dfbasesdk.interceptor.SignerRpcInterceptor;
import com.didichuxing.diface.gauze.http.data.GauzeCompareResult;
import com.didichuxing.diface.gauze.http.data.GauzeGuideResult;
import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.gson.JsonConverter;
import com.didichuxing.foundation.net.rpc.http.annotation.ContentType;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Async;
import com.didichuxing.foundation.rpc.annotation.Converter;
import com.didichuxing.foundation.rpc.annotation.Interceptors;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParam;
import com.didichuxing.foundation.rpc.annotation.RetryCount;
import com.didichuxing.foundation.rpc.annotation.Serializer;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

@Interceptors(value = {BizAccessInterceptor.class, SignerRpcInterceptor.class})
public  interface GauzeRpc extends RpcService {

    // A multipart body is split on the boundary named in this header, so the parts written by
    // MultipartSerializer must be delimited with that same string.
    @ContentType(value = "multipart/form-data; boundary=a19Okqhm4oK6FWIfN10PH3X895WZYD-k_OK")
    @Converter(value = JsonConverter.class)
    @Serializer(value = MultipartSerializer.class)
    @RetryCount(value = 2)
    @Path(value = "/dd_mask_verify")
    void verifyMask(@QueryParam(value = "sessionId") String sessionId,
                    @QueryParam(value = "token") String token,
                    @QueryParam(value = "bestImg") MultipartSerializer.Part bestImg,
                    @QueryParam(value = "extra") String extra,
                    @Async(value = ThreadType.MAIN) ResultCallback<NewBaseResult<GauzeCompareResult>, GauzeCompareResult> callback);

    // The retry count, interceptors and main-thread callback match verifyMask, but the body is
    // JSON, so data and extra travel as plain strings rather than form parts. Each @Path is
    // appended to the base URL the service is created with.
    @ContentType(value = "application/json")
    @Converter(value = JsonConverter.class)
    @Serializer(value = GsonSerializer.class)
    @RetryCount(value = 2)
    @Path(value = "/dd_mask_guide")
    void guideMask(@QueryParam(value = "sessionId") String sessionId,
                   @QueryParam(value = "token") String token,
                   @QueryParam(value = "sdkVersion") String sdkVersion,
                   @QueryParam(value = "data") String data,
                   @QueryParam(value = "extra") String extra,
                   @Async(value = ThreadType.MAIN) ResultCallback<NewBaseResult<GauzeGuideResult>, GauzeGuideResult> callback);

}
