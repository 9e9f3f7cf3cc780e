/*
 * Declares the remote call that submits a car face check. The RPC framework turns checkCarFace
 * into a JSON request to the annotated gateway path, passes it through BizAccessInterceptor, and
 * hands the reply to HttpResponseHandler. The result arrives asynchronously on the main thread
 * through the callback.
 */
package com.didichuxing.security.carface.net;

import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.dfbasesdk.http.HttpResponseHandler;
import com.didichuxing.foundation.codec.RequestConverter;
import com.didichuxing.foundation.net.rpc.http.annotation.ContentType;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Async;
import com.didichuxing.foundation.rpc.annotation.Converter;
import com.didichuxing.foundation.rpc.annotation.Extra;
import com.didichuxing.foundation.rpc.annotation.Interceptor;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParam;
import com.didichuxing.foundation.rpc.annotation.ResponseHandler;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Map;

@Interceptor(BizAccessInterceptor.class)
public interface CarFaceCheckService extends RpcService {

    @Path("sec/risk-gateway/common/dd_carface_check_sdk_onesdk")
    @ContentType("application/json")
    @Converter(RequestConverter.class)
    @ResponseHandler(HttpResponseHandler.class)
    Object checkCarFace(@QueryParam("oneId") String oneId,
            @QueryParam("bizCode") int bizCode,
            @QueryParam("token") String token,
            @QueryParam("dataJson") String dataJson,
            @Extra("") Map<String, Object> options,
            @Async(ThreadType.MAIN) Callback<String> callback);
}
