/*
 * Requests the home-page menu from the "dIndex" API on the v2 base URL, sending the stored
 * new-skin value (empty when unset) and the display flag, and sets the builder's extra option
 * before the shared network client sends it.
 */
package com.garvidor.didi.gsui.request;

import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.nmodel.NIndexMenuResponse;
import com.garvidor.didi.tnet.ApiRequest;
import com.garvidor.didi.tnet.ApiRequest.RequestBuilder;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.tnet.TheOneNetClient;
import com.garvidor.didi.util.ApiUrlConfig;

/**
 * 首页菜单请求，display：lightVersion 为 true 时传 "0"，否则传 "1"
 */
public class IndexRequest {

    public void fetchMenu(boolean lightVersion, final ResponseListener<NIndexMenuResponse> listener) {
        ApiRequest request = new RequestBuilder()
                .setUrl(ApiUrlConfig.getApiV2Url())
                .setApi("dIndex")
                .addParam("skin", ImConfig.getInstance().getString("is_home_page_new_skin", ""))
                .addParam("display", lightVersion ? "0" : "1")
                .setExtraOption(true)
                .build();
        TheOneNetClient.getInstance().request(request, listener);
    }

}
