/*
 * Builds request bodies for the withhold-signing endpoints and sends them through a WithholdApi
 * proxy created once in the constructor. Each method starts from the common parameters, adds its
 * own keys and passes the map and callback to the matching WithholdApi call. Results arrive later
 * through that callback, and no method returns anything.
 */
package com.didi.payment.paymethod.server;

import android.content.Context;
import android.text.TextUtils;

import com.didi.payment.base.utils.PaymentConfig;
import com.didi.payment.base.utils.PaymentUtils;
import com.didi.payment.paymethod.server.bean.SignCancelResult;
import com.didi.payment.paymethod.server.bean.SignResult;
import com.didi.payment.paymethod.server.bean.SignStatus;
import com.didichuxing.foundation.rpc.RpcClient;
import com.didichuxing.foundation.rpc.RpcService;

import java.util.HashMap;

public class SignServiceImpl implements SignService {

    private Context context;
    private WithholdApi withholdApi;

    public SignServiceImpl(Context context) {
        this.context = context;
        String url = PaymentConfig.getBaseUrl(context);
        // A null or empty configured base URL falls back to a fixed host.
        if (TextUtils.isEmpty(url)) {
            url = "https://pay.example";
        }

        RpcClient rpcClient = new RpcClient(context);
        // create returns a WithholdApi bound to url, and every request goes through it.
        withholdApi = rpcClient.create(WithholdApi.class, url);
    }

    /**
     * Each request method adds its own keys to the map returned here.
     */
    private HashMap<String, Object> commonParams() {
        return PaymentUtils.getCommonParams(context);
    }

    @Override
    public void withholdSign(int channelId, int bindType, String signChannelAppid, String returnUrl, String signScene, RpcService.Callback<SignResult> callback) {
        HashMap<String, Object> map = commonParams();
        // bind_type and channel_id are always sent, while the optional strings are added only when
        // non-empty, so null and "" both omit the key. For example, the presenter's call with
        // three nulls sends only the common params plus these two.
        map.put("bind_type", bindType);
        map.put("channel_id", channelId);
        if(!TextUtils.isEmpty(signScene)) {
            map.put("sign_scene", signScene);
        }
        if(!TextUtils.isEmpty(signChannelAppid)) {
            map.put("sign_channel_appid", signChannelAppid);
        }

        if(!TextUtils.isEmpty(returnUrl)) {
            map.put("return_url", returnUrl);
        }
        withholdApi.withholdSign(map, callback);
    }

    @Override
    public void withholdCancel(int channelId,int actionType, String signScene, RpcService.Callback<SignCancelResult> callback) {
        HashMap<String, Object> map = commonParams();
        map.put("channel_id", channelId);
        // action_type is sent only when positive, so 0 or a negative value leaves it out.
        if(actionType > 0) {
            map.put("action_type", actionType);
        }

        if(!TextUtils.isEmpty(signScene)) {
            map.put("sign_scene", signScene);
        }
        withholdApi.withholdCancel(map, callback);
    }


    @Override
    public void pollingQuery(int channelId, int pollingTimes, int actionType, String signScene, RpcService.Callback<SignStatus> callback) {
        HashMap<String, Object> map = commonParams();
        map.put("channel_id", channelId);
        // polling_times is always sent, even when it is 0.
        map.put("polling_times", pollingTimes);
        if(actionType > 0) {
            map.put("action_type", actionType);
        }

        if(!TextUtils.isEmpty(signScene)) {
            map.put("sign_scene", signScene);
        }

        withholdApi.pollingQuery(map, callback);
    }


    @Override
    public void querySignInfo(RpcService.Callback<SignStatus> callback) {
        // The sign-info query carries nothing beyond the common parameters.
        HashMap<String, Object> map = commonParams();
        withholdApi.querySignInfo(map, callback);
    }

}
