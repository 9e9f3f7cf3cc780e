/*
 * Declares four JSON calls under one prefix: query an extension binding, pre-dial, fetch the real
 * number and create a sub-binding. All four take a string map and return BindRes on a callback
 * annotated for the main thread. NsNetServiceUtil builds this interface on the bind base URL and
 * wraps each method in a static helper, and its signed builders produce the kind of map these
 * methods take.
 */
package com.didi.sdk.numsecurity.net.service;

import com.didi.sdk.numsecurity.net.model.BindRes;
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
 * Joined with each method path, so getPreCall targets /mp/axb/ext/preCall.
 */
@Path("/mp/axb/ext")
public interface NsMiddleTelService extends RpcService {

    /**
     * The four methods share identical annotations and result type, so they differ only in path
     * and in the parameters callers put in the map.
     */
    @Converter(JsonConverter.class)
    @Path("/queryBindTel")
    @ResponseParser(JsonParser.class)
    Object getQueryBindTel(@Param("") HashMap<String, String> args, @Async(ThreadType.MAIN) RpcService.Callback<BindRes> callback);

    @Converter(JsonConverter.class)
    @Path("/preCall")
    @ResponseParser(JsonParser.class)
    Object getPreCall(@Param("") HashMap<String, String> args, @Async(ThreadType.MAIN) RpcService.Callback<BindRes> callback);

    /**
     * The lower-case name getrealTel stands as is; NsNetServiceUtil.getrealTelFromNet is the
     * helper that calls it.
     */
    @Converter(JsonConverter.class)
    @Path("/realTel")
    @ResponseParser(JsonParser.class)
    Object getrealTel(@Param("") HashMap<String, String> args, @Async(ThreadType.MAIN) RpcService.Callback<BindRes> callback);

    @Converter(JsonConverter.class)
    @Path("/subbind")
    @ResponseParser(JsonParser.class)
    Object getNewSubBind(@Param("") HashMap<String, String> args, @Async(ThreadType.MAIN) RpcService.Callback<BindRes> callback);
}
