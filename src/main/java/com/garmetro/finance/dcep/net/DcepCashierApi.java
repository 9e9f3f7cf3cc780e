package com.garmetro.finance.dcep.net;

import com.didichuxing.foundation.a.g;
import com.didichuxing.foundation.a.h;
import com.didichuxing.foundation.net.rpc.http.a.e;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.f;
import com.didichuxing.foundation.rpc.annotation.j;
import com.didichuxing.foundation.rpc.k;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 请求
 */
public interface DcepCashierApi extends k {

    /**
     * 1.获取支付信息
     */
    @e
    @com.didichuxing.foundation.rpc.annotation.b(a = g.class)
    @com.didichuxing.foundation.rpc.annotation.e(a = DcepHeadersInterception.class)
    @f(a = "/cashier/external/v1/getPayInfo")
    @j(a = h.class)
    void getPayInfo(@com.didichuxing.foundation.rpc.annotation.h(a = "") HashMap<String, Object> queryMap,
            @com.didichuxing.foundation.rpc.annotation.k(a = ThreadType.MAIN) a<JSONObject> callback);

    /**
     * 2.获取预交易申情
     */
    @e
    @com.didichuxing.foundation.rpc.annotation.b(a = g.class)
    @com.didichuxing.foundation.rpc.annotation.e(a = DcepHeadersInterception.class)
    @f(a = "/cashier/external/v1/prepay")
    @j(a = h.class)
    void prePay(@com.didichuxing.foundation.rpc.annotation.h(a = "") HashMap<String, Object> queryMap,
            @com.didichuxing.foundation.rpc.annotation.k(a = ThreadType.MAIN) a<JSONObject> callback);

    /**
     * 3.发起数字人民币支付
     */
    @e
    @com.didichuxing.foundation.rpc.annotation.b(a = g.class)
    @com.didichuxing.foundation.rpc.annotation.e(a = DcepHeadersInterception.class)
    @f(a = "/cashier/external/v1/pay")
    @j(a = h.class)
    void pay(@com.didichuxing.foundation.rpc.annotation.h(a = "") HashMap<String, Object> queryMap,
            @com.didichuxing.foundation.rpc.annotation.k(a = ThreadType.MAIN) a<JSONObject> callback);

    /**
     * 4.查询一笔数字人民币交易支付结果
     */
    @e
    @com.didichuxing.foundation.rpc.annotation.b(a = g.class)
    @com.didichuxing.foundation.rpc.annotation.e(a = DcepHeadersInterception.class)
    @f(a = "/cashier/external/v1/queryPayResult")
    @j(a = h.class)
    void queryPayResult(@com.didichuxing.foundation.rpc.annotation.h(a = "") HashMap<String, Object> queryMap,
            @com.didichuxing.foundation.rpc.annotation.k(a = ThreadType.MAIN) a<JSONObject> callback);

}
