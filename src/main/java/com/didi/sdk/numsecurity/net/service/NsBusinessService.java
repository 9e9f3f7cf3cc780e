/*
 * Declares the bind, unbind and remote-config HTTP calls as an RpcService interface, with
 * annotations that drive request building and response parsing. Each method takes a string map of
 * request parameters and an async callback. NsNetServiceUtil binds this interface to the bind base
 * URL for bind and unbind, and to the config base URL for getConfig, so the relative paths are
 * resolved against different bases.
 */
package com.didi.sdk.numsecurity.net.service;

import com.didi.sdk.numsecurity.net.model.BizBindData;
import com.didichuxing.foundation.codec.StringConverter;
import com.didichuxing.foundation.gson.JsonConverter;
import com.didichuxing.foundation.gson.JsonParser;
import com.didichuxing.foundation.net.rpc.http.annotation.Get;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Async;
import com.didichuxing.foundation.rpc.annotation.Param;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.ResponseParser;
import com.didichuxing.foundation.rpc.annotation.Converter;
import com.didichuxing.foundation.rpc.RpcService;

import java.util.HashMap;

public interface NsBusinessService extends RpcService {

    /**
     * The body uses the JSON converter and the reply is parsed into BizBindData, with the callback
     * annotated for the main thread.
     */
    @Converter(JsonConverter.class)
    @Path("/mp/axb/api/bind")
    @ResponseParser(JsonParser.class)
    Object getNsBindData(@Param("") HashMap<String, String> args, @Async(ThreadType.MAIN) RpcService.Callback<BizBindData> callback);

    /**
     * Same converter, parser and BizBindData result as the bind call; only the path differs.
     */
    @Converter(JsonConverter.class)
    @Path("/mp/axb/api/unbind")
    @ResponseParser(JsonParser.class)
    Object unBind(@Param("") HashMap<String, String> args, @Async(ThreadType.MAIN) RpcService.Callback<BizBindData> callback);

    /**
     * The only GET here; its callback is typed as String, so callers receive the configuration
     * unmapped to any model.
     */
    @Get
    @Converter(StringConverter.class)
    @Path("/graveyard/mp/axb/getConf")
    @ResponseParser(JsonParser.class)
    Object getConfig(@Param("") HashMap<String, String> newConfigParams, @Async(ThreadType.MAIN) RpcService.Callback<String> callback);
}
