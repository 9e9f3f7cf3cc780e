/*
 * Declares an RPC call that posts out_trade_id as a form-encoded body to a pay-status path. The
 * JSON response is deserialized into PayResult and delivered asynchronously to the supplied
 * callback.
 */
package com.weltetor.nova.pospay.net;

import com.didichuxing.foundation.gson.JsonDeserializer;
import com.didichuxing.foundation.net.rpc.http.annotation.ContentType;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Async;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.ResponseConverter;


public interface PayStatusService extends RpcService {

    /**
     * The RPC client builds the implementation of this method from these annotations.
     */
    @ContentType("application/x-www-form-urlencoded")
    @ResponseConverter(JsonDeserializer.class)
    @Path("/gulfstream/pay/v1/didipay/getPayStatus")
    void queryPayStatus(@BodyParameter("out_trade_id") String outTrandId,
                        @Async RpcService.Callback<PayResult> callback);
}
