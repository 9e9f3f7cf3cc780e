/*
 * Builds the startup-display and consent requests and sends them through the shared network
 * client. If the location check fails, the method returns and the listener gets no callback,
 * neither success nor error. When the check passes, the request is built inside the executor task,
 * so the user token is read when that task runs, not when the method is called.
 */
package com.garvidor.didi.gsui.request;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.didichuxing.driver.sdk.app.LocationManager;
import com.didichuxing.driver.sdk.executor.BackgroundExecutor;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.nmodel.NDriverSolicitudeResponse;
import com.garvidor.didi.tnet.ApiRequest;
import com.garvidor.didi.tnet.ApiRequest.RequestBuilder;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.tnet.TheOneNetClient;
import com.garvidor.didi.util.ApiUrlConfig;

/**
 * 启动展示及授权相关接口<p>
 * <ul>
 * <li>{@link #startAppDisplay(int, ArrayMap, ResponseListener)}：启动展示的接口 </li>
 * <li>{@link #setLegalEmpowerment(ResponseListener, String)}：确认授权的接口 </li>
 * </ul>
 * 两者都在后台线程发出请求，且仅在已有定位时发出
 */
public class DriverSolicitudeRequest {

    /**
     * 启动展示的接口
     */
    public void startAppDisplay(final int _action, final ArrayMap<String, Integer> _arg,
                                final ResponseListener<NDriverSolicitudeResponse> listener) {
        // A null LatLng means no position is known yet; returning here skips the request entirely.
        if (LocationManager.getInstance().getLatLng() == null) {
            return;
        }
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                RequestBuilder requestBuilder = new RequestBuilder();
                requestBuilder.setUrl(ApiUrlConfig.getApiV2OtherUrl())
                        .setApi("dStartAppDisplay")
                        .addParam("ticket", ImConfig.getInstance().getUserToken())
                        .addParam("action", _action);
                // Optional extras are sent in two forms: the whole map under "optional_keys" and
                // each entry as its own integer parameter; for example {"a":1} adds optional_keys
                // plus a=1. A null or empty map adds neither form.
                if (_arg != null && _arg.size() > 0) {
                    requestBuilder.addParam("optional_keys", _arg);
                    for (String key : _arg.keySet()) {
                        requestBuilder.addParam(key, _arg.get(key).intValue());
                    }
                }
                ApiRequest request = requestBuilder.build();
                TheOneNetClient.getInstance().request(request, listener);
            }
        });
    }

    /**
     * 确认授权的接口
     */
    public void setLegalEmpowerment(final ResponseListener<NDriverSolicitudeResponse> listener,
                                    final String itemKey) {
        if (LocationManager.getInstance().getLatLng() == null) {
            return;
        }
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                RequestBuilder requestBuilder = new RequestBuilder();
                requestBuilder.setUrl(ApiUrlConfig.getApiV2OtherUrl())
                        .setApi("dSetLegalEmpowerment/auth")
                        .addParam("ticket", ImConfig.getInstance().getUserToken())
                        .addParam("agree_flag", 1);
                // item_key is added only when non-empty, so a null or empty itemKey sends consent
                // without naming an item, while agree_flag is 1 in every call.
                if (!TextUtils.isEmpty(itemKey)) {
                    requestBuilder.addParam("item_key", itemKey);
                }
                ApiRequest request = requestBuilder.build();
                TheOneNetClient.getInstance().request(request, listener);
            }
        });
    }

}
