/*
 * Requests the dynamic configuration from the "dDynamicConfig" API with no extra parameters and
 * passes the caller's listener to the shared network client, which delivers the reply as
 * NDynamicConfigResponse.
 */
package com.garvidor.didi.gsui.request;

import com.garvidor.didi.nmodel.NDynamicConfigResponse;
import com.garvidor.didi.tnet.ApiRequest;
import com.garvidor.didi.tnet.ApiRequest.RequestBuilder;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.tnet.TheOneNetClient;

/**
 * 动态配置
 */
public class DynamicConfigRequest {

    public void fetchDynamicConfig(final ResponseListener<NDynamicConfigResponse> listener) {
        ApiRequest request = new RequestBuilder()
                .setApi("dDynamicConfig")
                .build();
        TheOneNetClient.getInstance().request(request, listener);
    }

}
