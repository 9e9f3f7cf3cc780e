/*
 * Requests the driver-info payload. It builds a login-checked request to the v2 API URL, naming
 * the "dInfo" method with his_order set to 1. It then hands that request, with the caller's
 * listener, to the shared network client instance.
 */
package com.garvidor.didi.gsui.main.personcenter.model.source;

import com.garvidor.didi.gsui.main.personcenter.model.pojo.NDriverBasicInfo;
import com.garvidor.didi.tnet.ApiRequest;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.tnet.TheOneNetClient;
import com.garvidor.didi.util.ApiUrlConfig;

public class DriverInfoApi {

    public void fetchDriverInfo(ResponseListener<NDriverBasicInfo> listener) {
        ApiRequest request = new ApiRequest.RequestBuilder()
                .setUrl(ApiUrlConfig.getApiV2Url())
                .setMethod("dInfo") // 接口请求方法名称
                .addParam("his_order", 1) // 请求参数
                .setNeedLogin(true) // 设置接口登录校验
                .build();

        TheOneNetClient.getInstance().request(request, listener);
    }

}
