/*
 * Requests the configuration of the "more" page from the "dMenu" API with no extra parameters,
 * passing the caller's listener to the shared network client for an NMoreConfigResponse.
 */
package com.garvidor.didi.gsui.request;

import com.garvidor.didi.nmodel.NMoreConfigResponse;
import com.garvidor.didi.tnet.ApiRequest;
import com.garvidor.didi.tnet.ApiRequest.RequestBuilder;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.tnet.TheOneNetClient;

/**
 * 请求获取<更多>页的config信息
 */
public class MoreConfigRequest {

    public void fetchMoreConfig(final ResponseListener<NMoreConfigResponse> listener) {
        ApiRequest request = new RequestBuilder()
                .setApi("dMenu")
                .build();
        TheOneNetClient.getInstance().request(request, listener);
    }

}
