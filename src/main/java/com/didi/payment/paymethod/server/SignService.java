package com.didi.payment.paymethod.server;

public interface SignService {
    Object querySignInfo(Object p0);
    void withholdSign(int p0, int p1, Object p2, Object p3, Object p4, Object p5);
    void withholdCancel(int channelId, int actionType, java.lang.String signScene, com.didichuxing.foundation.rpc.RpcService.Callback<com.didi.payment.creditcard.global.model.bean.SignCancelResult> callback);
    void pollingQuery(int channelId, int pollingTimes, int actionType, java.lang.String signScene, com.didichuxing.foundation.rpc.RpcService.Callback<com.didi.payment.paymethod.server.bean.SignStatus> callback);
}
