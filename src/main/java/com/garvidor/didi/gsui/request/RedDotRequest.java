/*
 * Holds two independent requests for red-dot badge and pop-up data. fetchRedDot sends the app's
 * version name and apptype 1 to the "dGetRedDot" API. fetchBaiChuanPop sends a parameterless GET
 * to a separate base URL, and both hand the caller's listener to the shared network client.
 */
package com.garvidor.didi.gsui.request;

import com.didichuxing.driver.sdk.DriverApplication;
import com.garvidor.didi.nmodel.NBaiChuanResponse;
import com.garvidor.didi.nmodel.NRedDotInfo;
import com.garvidor.didi.tnet.ApiRequest;
import com.garvidor.didi.tnet.ApiRequest.RequestBuilder;
import com.garvidor.didi.tnet.RequestType;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.tnet.TheOneNetClient;
import com.garvidor.didi.util.ApiUrlConfig;

/**
 * 红点相关接口
 */
public class RedDotRequest {

    public void fetchRedDot(final ResponseListener<NRedDotInfo> listener) {
        ApiRequest request = new RequestBuilder()
                .setApi("dGetRedDot")
                .addParam("version", DriverApplication.getInstance().getVersionName())
                .addParam("apptype", 1)
                .build();
        TheOneNetClient.getInstance().request(request, listener);
    }

    public void fetchBaiChuanPop(final ResponseListener<NBaiChuanResponse> listener) {
        ApiRequest request = new RequestBuilder()
                .setRequestType(RequestType.REQUEST_TYPE_GET)
                .setUrl(ApiUrlConfig.getBaiChuanEduUrl())
                .setApi("kc/push/pop")
                .build();
        TheOneNetClient.getInstance().request(request, listener);
    }

}
