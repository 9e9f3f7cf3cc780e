package com.didi.payment.paymethod.server.global;

import com.didi.payment.paymethod.server.global.request.CancelSignRequest;
import com.didi.payment.paymethod.server.global.request.PollingQueryRequest;
import com.didi.payment.paymethod.server.global.request.SignRequest;
import com.didi.payment.paymethod.server.global.response.SignCancelResp;
import com.didi.payment.paymethod.server.global.response.SignPollingQueryResp;
import com.didi.payment.paymethod.server.global.response.SignResultResp;
import com.didichuxing.foundation.rpc.RpcService;

/**
 * Typed-request layer over the global sign calls. Each method takes one request object and reports
 * through an RPC callback whose response type matches the one in GlobalSignApi.
 */
public interface GlobalSignRequester {

    /**
     * 签约
     *
     * @param params 签约请求参数
     * @param callback 签约结果通知
     */
    void sign(SignRequest params, RpcService.Callback<SignResultResp> callback);

    /**
     * 取消签约
     *
     * @param params 取消签约请求参数
     * @param callback 取消签约结果通知
     */
    void cancelSign(CancelSignRequest params, RpcService.Callback<SignCancelResp> callback);

    /**
     * 轮询查询签约结果
     *
     * @param params 轮询查询签约请求参数
     * @param callback 轮询查询签约结果通知
     */
    void queryPolling(PollingQueryRequest params, RpcService.Callback<SignPollingQueryResp> callback);
}
