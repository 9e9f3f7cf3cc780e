/*
 * Sends the card-binding RPC calls for one channel through a CreditCardService proxy built from
 * the given base URL. Each call starts from the PaymentUtils base parameters with location entries
 * removed, adds channel_id and call-specific keys, and passes the map and the caller's callback to
 * the matching service method. Results arrive on the callbacks as the service interface configures
 * them, and no state besides the context, proxy and channel id is kept between calls.
 */
package com.didi.payment.creditcard.china.model;

import android.content.Context;
import android.text.TextUtils;

import com.didi.payment.base.utils.PaymentUtils;
import com.didi.payment.creditcard.china.model.bean.MpgsSessionResp;
import com.didi.payment.creditcard.china.model.bean.PollResult;
import com.didi.payment.creditcard.china.model.bean.PublicKeyInfo;
import com.didi.payment.creditcard.china.model.bean.SignConfig;
import com.didi.payment.creditcard.china.model.bean.SignResult;
import com.didi.payment.creditcard.china.util.UrlHelper;
import com.didichuxing.foundation.rpc.RpcClient;
import com.didichuxing.foundation.rpc.RpcService;

import java.util.HashMap;

import org.json.JSONObject;

public class CreditCardApi {
    private Context context;
    private CreditCardService service;
    private int channelId;

    /**
     * The proxy is bound to url once, so every method on this instance hits the same host.
     */
    public CreditCardApi(Context context, String url, int channelId) {
        this.context = context;
        RpcClient rpcClient = new RpcClient(context);
        service = rpcClient.create(CreditCardService.class, url);
        this.channelId = channelId;
    }

    /**
     * Location keys are removed here; withholdSign puts lat and lng back explicitly, while the
     * other calls send none.
     */
    private HashMap<String, Object> buildBaseParams() {
        HashMap<String, Object> param = PaymentUtils.getBaseParams(context);
        UrlHelper.removeLocationParams(param);
        return param;
    }

    /**
     * Delegates with a null session id, so the request carries no session_id key at all.
     */
    public void pollSignResult(int pollingTimes, RpcService.Callback<PollResult> callback) {
        queryPolling(null, pollingTimes, callback);
    }

    public void queryPolling(String sessionId, int pollingTimes, RpcService.Callback<PollResult> callback) {
        HashMap<String, Object> param = buildBaseParams();
        param.put("channel_id", channelId);
        if (!TextUtils.isEmpty(sessionId)) {
            param.put("session_id", sessionId);
        }
        // Sent as a string, for example 3 becomes "3".
        param.put("polling_times", String.valueOf(pollingTimes));
        param.put("city_id", PaymentUtils.getCityParam(context, "city_id"));
        service.pollWithholdResult(param, callback);
    }

    /**
     * ridInfo is sent as risk_info. city_id and fcityid come from the current and trip city
     * parameters respectively.
     */
    public void withholdSign(int bindType, String cardNo, String ridInfo, String encryptKey,
                             String sessionId, int cardOrg, int cardType, RpcService.Callback<SignResult> callback) {
        HashMap<String, Object> param = buildBaseParams();
        param.put("channel_id", channelId);
        param.put("bind_type", String.valueOf(bindType));
        param.put("risk_info", ridInfo);
        param.put("encrypt_key", encryptKey);
        param.put("city_id", PaymentUtils.getCityParam(context, "city_id"));
        param.put("fcityid", PaymentUtils.getCityParam(context, "trip_city_id"));
        if (!TextUtils.isEmpty(cardNo)) {
            param.put("bankcard_info", cardNo);
        }
        if (!TextUtils.isEmpty(sessionId)) {
            param.put("session_id", sessionId);
        }
        // A card org or type of 0 or below is omitted rather than sent.
        if (cardOrg > 0) {
            param.put("card_org", cardOrg);
        }
        if (cardType > 0) {
            param.put("card_type", cardType);
        }
        param.put("lat", PaymentUtils.getLocationParam(context, "lat"));
        param.put("lng", PaymentUtils.getLocationParam(context, "lng"));
        param.put("suuid", PaymentUtils.getStringParam(context, "suuid"));
        service.withholdSign(param, callback);
    }

    /**
     * Unlike the other calls, channel_id is wrapped in a JSON object and sent as the string under
     * "param", for example {"channel_id":7}.
     */
    public void queryPublicKey(RpcService.Callback<PublicKeyInfo> callback) {
        HashMap<String, Object> param = buildBaseParams();
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("channel_id", channelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        param.put("param", jsonParam.toString());
        service.queryChannelKey(param, callback);
    }

    /**
     * Sends both the current city and the trip city.
     */
    public void querySignConfig(RpcService.Callback<SignConfig> callback) {
        HashMap<String, Object> param = buildBaseParams();
        param.put("channel_id", channelId);
        param.put("fcityid", PaymentUtils.getCityParam(context, "trip_city_id"));
        param.put("city_id", PaymentUtils.getCityParam(context, "city_id"));
        service.querySignRule(param, callback);
    }

    /**
     * 获取 MPGS Session
     */
    public void queryMpgsSession(RpcService.Callback<MpgsSessionResp> callback) {
        // Same base parameters plus channel and city; the response type is MpgsSessionResp.
        HashMap<String, Object> param = buildBaseParams();
        param.put("channel_id", channelId);
        param.put("city_id", PaymentUtils.getCityParam(context, "city_id"));
        service.queryMasterSession(param, callback);
    }
}
