/*
 * Sends the channel verification requests from the client side. Each method builds a parameter
 * map, adds the user token from PayBaseParamUtil, and passes it with the caller's callback to a
 * VerifyRpcService proxy built once in the constructor against SERVER_URL. Shared public
 * parameters come from newPublicParams, which drops the location, city and suuid entries before
 * use. fetchChannelList merges those public values into the top-level map, while the bind and
 * verify calls nest them under a "publicParam" key next to their own fields.
 */
package com.didi.payment.auth.api.verify;

import android.content.Context;
import android.text.TextUtils;

import com.didi.payment.auth.api.verify.bean.BindUrlBean;
import com.didi.payment.auth.api.verify.bean.IdentityBean;
import com.didi.payment.auth.api.verify.bean.VerifyBean;
import com.didi.payment.auth.open.api.VerifyApi;
import com.didi.payment.base.utils.PayBaseParamUtil;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VerifyApiImpl implements VerifyApi {
    /**
     * Created by RpcServiceFactory from the interface's annotations; every request in this class
     * goes through it.
     */
    private VerifyRpcService service;
    private Context context;
    private final static String SERVER_URL = "https://pay.payment.example/web_wallet/passenger/pay";

    public VerifyApiImpl(Context context) {
        this.context = context;
        RpcServiceFactory rpcServiceFactory = new RpcServiceFactory(context);
        service = rpcServiceFactory.newRpcService(VerifyRpcService.class, SERVER_URL);
    }

    private HashMap<String, Object> newPublicParams() {
        HashMap<String, Object> params = PayBaseParamUtil.getPublicParams(context);
        // Stripping happens on each call, so callers always get a map without lat, lng, city_id or
        // suuid.
        stripSensitiveParams(params);
        return params;
    }

    @Override
    public void fetchChannelList(String appSource, int unifiedProductId, boolean isNeedBusiness, int price, RpcService.Callback<VerifyBean> callback) {
        HashMap<String, Object> params = newPublicParams();
        params.put("token", PayBaseParamUtil.getParam(this.context, "token"));
        if (!TextUtils.isEmpty(appSource)) {
            params.put("appSource", appSource);
        }
        params.put("unifiedProductId", String.valueOf(unifiedProductId));
        // When business channels are wanted, the request carries a JSON string such as
        // {"businessChannelList":[153]} under "params", plus the price. On a JSON error the stack
        // trace is printed and the request is sent without these entries.
        if (isNeedBusiness) {
            try {
                JSONObject jsonObject = new JSONObject();
                JSONArray array = new JSONArray();
                array.put(153);
                jsonObject.put("businessChannelList", array);
                params.put("params", jsonObject.toString());
                // price stays an int here, while unifiedProductId is sent as a string.
                params.put("price", price);
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }
        service.fetchChannelList(params, callback);
    }

    @Override
    public void bindChannel(int channelId, final RpcService.Callback<BindUrlBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", PayBaseParamUtil.getParam(this.context, "token"));
        params.put("channel_id", String.valueOf(channelId));
        HashMap<String, Object> publicparams = newPublicParams();
        if (publicparams != null) {
            // suuid is put back only inside the nested public map, after newPublicParams has
            // removed it.
            publicparams.put("suuid", PayBaseParamUtil.getParam(context, "suuid"));
        }
        params.put("publicParam", publicparams);
        service.bindChannel(params, callback);
    }

    @Override
    public void verifyIdentity(int channelId, int unifiedProductId, int authType, String backUrl, RpcService.Callback<IdentityBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", PayBaseParamUtil.getParam(this.context, "token"));
        params.put("channel_id", String.valueOf(channelId));
        params.put("unifiedProductId", String.valueOf(unifiedProductId));

        // authType picks the key that carries backUrl: 1 gives open_id, 2 gives auth_code and 3
        // gives open_key. Any other value leaves keyName empty, so neither op_type nor backUrl is
        // sent.
        String keyName = "";
        switch (authType) {
            case 1:
                keyName = "open_id";
                break;
            case 2:
                keyName = "auth_code";
                break;
            case 3:
                keyName = "open_key";
                break;
        }
        if (!TextUtils.isEmpty(keyName)) {
            params.put("op_type", String.valueOf(authType));
            params.put(keyName, backUrl);
        }
        params.put("publicParam",newPublicParams());
        service.verifyIdentity(params, callback);
    }

    @Override
    public void verifyIdentityByProduct(int channelId, int unifiedProductId, RpcService.Callback<IdentityBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", PayBaseParamUtil.getParam(this.context, "token"));
        params.put("channel_id", String.valueOf(channelId));
        params.put("unifiedProductId", String.valueOf(unifiedProductId));
        params.put("publicParam", newPublicParams());
        service.verifyIdentityByProduct(params, callback);
    }

    /**
     * Changes the given map in place and ignores a null map; it is public, so other callers can
     * apply the same filtering.
     */
    public static void stripSensitiveParams(HashMap<String, Object> params) {
        if (params != null) {
            if (params.containsKey("lat")) {
                params.remove("lat");
            }

            if (params.containsKey("lng")) {
                params.remove("lng");
            }

            if (params.containsKey("city_id")) {
                params.remove("city_id");
            }

            if (params.containsKey("suuid")) {
                params.remove("suuid");
            }
        }

    }

}
