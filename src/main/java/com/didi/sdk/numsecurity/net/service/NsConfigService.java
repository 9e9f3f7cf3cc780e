/*
 * Declares two JSON calls, getConf and postCall, under a class-level path prefix, both reporting
 * NsResponse. Parameters are an Object-valued map, unlike the string maps of the other services.
 * Callbacks are annotated for a worker thread. NsNetServiceUtil.getNsConfigFromNet builds this
 * service on the config base URL.
 */
package com.didi.sdk.numsecurity.net.service;

import com.didi.sdk.numsecurity.net.model.NsResponse;
import com.didichuxing.foundation.gson.JsonConverter;
import com.didichuxing.foundation.gson.JsonParser;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Async;
import com.didichuxing.foundation.rpc.annotation.Param;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.ResponseParser;
import com.didichuxing.foundation.rpc.annotation.Converter;
import com.didichuxing.foundation.rpc.RpcService;

import java.util.HashMap;

/**
 * This prefix is joined with each method path, so getNsConfig targets
 * /api-mobile-protect/MobileProtect/getConf beneath the base URL.
 */
@Path("/api-mobile-protect/MobileProtect")
public interface NsConfigService extends RpcService {

    /**
     * WORKER here, not MAIN as in the bind services, so code in these callbacks must not assume it
     * runs on the main thread.
     */
    @Converter(JsonConverter.class)
    @Path("/getConf")
    @ResponseParser(JsonParser.class)
    Object getNsConfig(@Param("") HashMap<String, Object> args, @Async(ThreadType.WORKER) RpcService.Callback<NsResponse> callback);

    @Converter(JsonConverter.class)
    @Path("/postCall")
    @ResponseParser(JsonParser.class)
    Object getNsPostCall(@Param("") HashMap<String, Object> args, @Async(ThreadType.WORKER) RpcService.Callback<NsResponse> callback);
}
