/*
 * Declares the wallet endpoints as an RpcService interface that RpcClient turns into a working
 * proxy. In each method, the @BodyParam("") map becomes the request body, JsonConverter encodes it
 * and JsonResponseConverter decodes the reply into the callback's type. @Async(ThreadType.MAIN)
 * has the callback invoked on the main thread, so handlers may touch views directly.
 */
package com.didi.payment.creditcard.china.model;

import com.didi.payment.creditcard.china.model.bean.MpgsSessionResp;
import com.didi.payment.creditcard.china.model.bean.PollResult;
import com.didi.payment.creditcard.china.model.bean.PublicKeyInfo;
import com.didi.payment.creditcard.china.model.bean.SignConfig;
import com.didi.payment.creditcard.china.model.bean.SignResult;
import com.didichuxing.foundation.gson.JsonConverter;
import com.didichuxing.foundation.gson.JsonResponseConverter;
import com.didichuxing.foundation.net.rpc.http.annotation.ContentType;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Async;
import com.didichuxing.foundation.rpc.annotation.BodyParam;
import com.didichuxing.foundation.rpc.annotation.Converter;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParam;
import com.didichuxing.foundation.rpc.annotation.ResponseConverter;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Map;

public interface CreditCardService extends RpcService {

    /**
     * Submits the withholding sign request; the reply is decoded into SignResult.
     */
    @ResponseConverter(JsonResponseConverter.class)
    @Path("/web_wallet/passenger/withholdSign")
    @Converter(JsonConverter.class)
    Object withholdSign(
            @BodyParam("") Map<String, Object> param, @Async(ThreadType.MAIN) Callback<SignResult> callback);

    /**
     * Polls the outcome of a sign request; the reply is decoded into PollResult.
     */
    @ResponseConverter(JsonResponseConverter.class)
    @Path("/web_wallet/passenger/withholdPollingQuery")
    @Converter(JsonConverter.class)
    Object pollWithholdResult(
            @BodyParam("") Map<String, Object> param, @Async(ThreadType.MAIN) Callback<PollResult> callback);

    @ResponseConverter(JsonResponseConverter.class)
    @ContentType
    @Path("/web_wallet/passenger/withhold/v1/channel/key/query")
    @Converter(JsonConverter.class)
    Object queryChannelKey(
            @QueryParam("") @BodyParam("") Map<String, Object> params, @Async(ThreadType.MAIN) Callback<PublicKeyInfo> callback);

    /**
     * Fetches the signing rules for the channel and city into SignConfig.
     */
    @ResponseConverter(JsonResponseConverter.class)
    @ContentType
    @Path("/web_wallet/passenger/signrule")
    @Converter(JsonConverter.class)
    Object querySignRule(@BodyParam("") Map<String, Object> param, @Async(ThreadType.MAIN) Callback<SignConfig> callback);

    /**
     * Returns the gateway session that the MPGS flow needs before card details can be submitted.
     */
    @ResponseConverter(JsonResponseConverter.class)
    @ContentType
    @Path("/web_wallet/passenger/master/session")
    @Converter(JsonConverter.class)
    Object queryMasterSession(@BodyParam("") Map<String, Object> param, @Async(ThreadType.MAIN) Callback<MpgsSessionResp> callback);

}
