package com.didi.payment.paymethod.server;

import com.didi.payment.paymethod.server.bean.SignCancelResult;
import com.didi.payment.paymethod.server.bean.SignResult;
import com.didi.payment.paymethod.server.bean.SignStatus;
import com.didichuxing.foundation.rpc.RpcService;

/** The withhold (sign) server: sign, cancel, poll and query the sign state of pay channels. */
public interface SignService {
    void querySignInfo(RpcService.Callback<SignStatus> callback);

    void withholdSign(int channelId, int bindType, String signChannelAppid, String returnUrl, String signScene, RpcService.Callback<SignResult> callback);

    void withholdCancel(int channelId, int actionType, String signScene, RpcService.Callback<SignCancelResult> callback);

    void pollingQuery(int channelId, int pollingTimes, int actionType, String signScene, RpcService.Callback<SignStatus> callback);
}
