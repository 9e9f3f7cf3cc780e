package com.didi.payment.creditcard.global.model;

import com.didi.payment.creditcard.global.model.bean.BindCardInfo;
import com.didi.payment.creditcard.global.model.bean.PollResult;
import com.didi.payment.creditcard.global.model.bean.PublicKeyInfo;
import com.didi.payment.creditcard.global.model.bean.SignCancelCheckResult;
import com.didi.payment.creditcard.global.model.bean.SignCancelResult;
import com.didi.payment.creditcard.global.model.bean.SignResult;
import com.didi.payment.creditcard.global.model.bean.WithdrawVerifyResult;
import com.didichuxing.foundation.gson.JsonConverter;
import com.didichuxing.foundation.gson.JsonResponseConverter;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Async;
import com.didichuxing.foundation.rpc.annotation.BodyParam;
import com.didichuxing.foundation.rpc.annotation.Converter;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.ResponseConverter;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Map;

/** Card server of the global cashier (/web_wallet/passenger). */
public interface GlobalCardService extends RpcService {
    @ResponseConverter(JsonResponseConverter.class)
    @Path("/web_wallet/passenger/signrule")
    @Converter(JsonConverter.class)
    Object querySignRule(@BodyParam("") Map<String, Object> param, @Async(ThreadType.MAIN) Callback<BindCardInfo> callback);

    @ResponseConverter(JsonResponseConverter.class)
    @Path("/web_wallet/passenger/withhold/v1/channel/key/query")
    @Converter(JsonConverter.class)
    Object queryPublicKey(@BodyParam("") Map<String, Object> param, @Async(ThreadType.MAIN) Callback<PublicKeyInfo> callback);

    @ResponseConverter(JsonResponseConverter.class)
    @Path("/web_wallet/passenger/withholdSign")
    @Converter(JsonConverter.class)
    Object signCard(@BodyParam("") Map<String, Object> param, @Async(ThreadType.MAIN) Callback<SignResult> callback);

    @ResponseConverter(JsonResponseConverter.class)
    @Path("/web_wallet/passenger/withholdPollingQuery")
    @Converter(JsonConverter.class)
    Object pollSignResult(@BodyParam("") Map<String, Object> param, @Async(ThreadType.MAIN) Callback<PollResult> callback);

    @ResponseConverter(JsonResponseConverter.class)
    @Path("/web_wallet/passenger/withholdCancel")
    @Converter(JsonConverter.class)
    Object cancelSign(@BodyParam("") Map<String, Object> param, @Async(ThreadType.MAIN) Callback<SignCancelResult> callback);

    @ResponseConverter(JsonResponseConverter.class)
    @Path("/web_wallet/passenger/withholdCancelCheck")
    @Converter(JsonConverter.class)
    Object checkCancelSign(@BodyParam("") Map<String, Object> param, @Async(ThreadType.MAIN) Callback<SignCancelCheckResult> callback);

    @ResponseConverter(JsonResponseConverter.class)
    @Path("/web_wallet/passenger/withdraw/card/verify")
    @Converter(JsonConverter.class)
    Object verifyWithdraw(@BodyParam("") Map<String, Object> param, @Async(ThreadType.MAIN) Callback<WithdrawVerifyResult> callback);
}
