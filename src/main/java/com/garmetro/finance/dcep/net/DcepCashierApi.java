package com.garmetro.finance.dcep.net;

import com.didichuxing.foundation.codec.JSONObjectDeserializer;
import com.didichuxing.foundation.net.rpc.http.FormSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.ContentType;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Async;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.ParamMap;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.ResponseConverter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 请求
 */
public interface DcepCashierApi extends RpcService {

    /**
     * 1.获取支付信息
     */
    @ContentType
    @ResponseConverter(JSONObjectDeserializer.class)
    @Interception(DcepHeadersInterception.class)
    @Path("/cashier/external/v1/getPayInfo")
    @Serialization(FormSerializer.class)
    void getPayInfo(@ParamMap("") HashMap<String, Object> queryMap,
            @Async(ThreadType.MAIN) RpcService.Callback<JSONObject> callback);

    /**
     * 2.获取预交易申情
     */
    @ContentType
    @ResponseConverter(JSONObjectDeserializer.class)
    @Interception(DcepHeadersInterception.class)
    @Path("/cashier/external/v1/prepay")
    @Serialization(FormSerializer.class)
    void prePay(@ParamMap("") HashMap<String, Object> queryMap,
            @Async(ThreadType.MAIN) RpcService.Callback<JSONObject> callback);

    /**
     * 3.发起数字人民币支付
     */
    @ContentType
    @ResponseConverter(JSONObjectDeserializer.class)
    @Interception(DcepHeadersInterception.class)
    @Path("/cashier/external/v1/pay")
    @Serialization(FormSerializer.class)
    void pay(@ParamMap("") HashMap<String, Object> queryMap,
            @Async(ThreadType.MAIN) RpcService.Callback<JSONObject> callback);

    /**
     * 4.查询一笔数字人民币交易支付结果
     */
    @ContentType
    @ResponseConverter(JSONObjectDeserializer.class)
    @Interception(DcepHeadersInterception.class)
    @Path("/cashier/external/v1/queryPayResult")
    @Serialization(FormSerializer.class)
    void queryPayResult(@ParamMap("") HashMap<String, Object> queryMap,
            @Async(ThreadType.MAIN) RpcService.Callback<JSONObject> callback);

}
