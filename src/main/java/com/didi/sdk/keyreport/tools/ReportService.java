package com.didi.sdk.keyreport.tools;

import com.didi.sdk.keyreport.history.SimpleOrderInfo;
import com.didi.sdk.keyreport.unity.VerificationEventResult;
import com.didichuxing.foundation.gson.JsonConverter;
import com.didichuxing.foundation.net.rpc.http.FormSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.Get;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Converter;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.RequestParams;
import com.didichuxing.foundation.rpc.annotation.Serialization;

import java.util.Map;

/**
 * Traffic report endpoints: submit a report, answer a verification.
 */
public interface ReportService extends RpcService {

    @Post
    @Path("/report/submit")
    @Serialization(FormSerializer.class)
    @Converter(JsonConverter.class)
    void submitReport(@RequestParams("") Map<String, Object> params, Callback<VerificationEventResult> callback);

    @Post
    @Path("/verification/submit")
    @Serialization(FormSerializer.class)
    @Converter(JsonConverter.class)
    void submitVerification(@RequestParams("") Map<String, Object> params, Callback<VerificationEventResult> callback);

    @Get
    @Path("/history/orderinfo")
    @Converter(JsonConverter.class)
    void fetchOrderInfo(@RequestParams("") Map<String, Object> params, Callback<SimpleOrderInfo> callback);
}
