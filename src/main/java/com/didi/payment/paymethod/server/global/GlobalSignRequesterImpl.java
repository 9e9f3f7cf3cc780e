package com.didi.payment.paymethod.server.global;

import android.content.Context;

import com.didi.payment.base.utils.PaymentUtils;
import com.didi.payment.creditcard.china.util.UrlHelper;
import com.didi.payment.paymethod.server.global.request.CancelSignRequest;
import com.didi.payment.paymethod.server.global.request.PollingQueryRequest;
import com.didi.payment.paymethod.server.global.request.SignRequest;
import com.didi.payment.paymethod.server.global.response.SignCancelResp;
import com.didi.payment.paymethod.server.global.response.SignPollingQueryResp;
import com.didi.payment.paymethod.server.global.response.SignResultResp;
import com.didichuxing.foundation.rpc.RpcClient;
import com.didichuxing.foundation.rpc.RpcService;

import java.util.HashMap;

/** GlobalSignRequester over GlobalSignApi: each request object becomes the body map. */
public class GlobalSignRequesterImpl implements GlobalSignRequester {
    private final Context context;
    private final GlobalSignApi api;

    public GlobalSignRequesterImpl(Context context) {
        this.context = context;
        api = new RpcClient(context).create(GlobalSignApi.class, UrlHelper.getBaseUrl(context, 0));
    }

    private HashMap<String, Object> baseParams(int channelType) {
        HashMap<String, Object> params = PaymentUtils.getBaseParams(context);
        if (params == null) params = new HashMap<>();
        params.put("channel_id", channelType);
        return params;
    }

    @Override
    public void sign(SignRequest request, RpcService.Callback<SignResultResp> callback) {
        HashMap<String, Object> params = baseParams(request.channelType);
        params.put("bind_type", request.bindType);
        api.withholdSign(params, callback);
    }

    @Override
    public void cancelSign(CancelSignRequest request, RpcService.Callback<SignCancelResp> callback) {
        HashMap<String, Object> params = baseParams(request.channelType);
        if (request.email != null) params.put("email", request.email);
        api.withholdCancel(params, callback);
    }

    @Override
    public void queryPolling(PollingQueryRequest request, RpcService.Callback<SignPollingQueryResp> callback) {
        HashMap<String, Object> params = baseParams(request.channelType);
        params.put("query_type", request.queryType);
        api.pollingQuery(params, callback);
    }
}
