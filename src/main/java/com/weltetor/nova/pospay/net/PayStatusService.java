package com.weltetor.nova.pospay.net;

import com.didichuxing.foundation.net.rpc.http.a.e;
import com.didichuxing.foundation.rpc.annotation.f;
import com.didichuxing.foundation.rpc.k;

/**
 * Form-encoded endpoint that reports a payment's status for one out_trade_id; the result arrives
 * through the callback rather than a return value.
 */
public interface PayStatusService extends k {

    @e(a = "application/x-www-form-urlencoded")
    @com.didichuxing.foundation.rpc.annotation.b(a = com.didichuxing.foundation.gson.a_2.class)
    @f(a = "/gulfstream/pay/v1/didipay/getPayStatus")
    void queryPayStatus(@com.didichuxing.foundation.rpc.annotation.a_2(a = "out_trade_id") String outTrandId,
                        @com.didichuxing.foundation.rpc.annotation.k k.a_2<PayResult> callback);
}
