/*
 * Queries the reward map from the "dQueryRewardMap" API, sending the caller's dataType as the
 * "type" parameter, and delivers the reply to the given listener through the shared network
 * client.
 */
package com.garvidor.didi.gsui.request;

import com.garvidor.didi.nmodel.NQueryRewardMapResponse;
import com.garvidor.didi.tnet.ApiRequest;
import com.garvidor.didi.tnet.ApiRequest.RequestBuilder;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.tnet.TheOneNetClient;

/**
 * 查询奖励地图
 */
public class RewardMapRequest {

    public void queryRewardMap(int dataType, ResponseListener<NQueryRewardMapResponse> listener) {
        ApiRequest request = new RequestBuilder()
                .setApi("dQueryRewardMap")
                .addParam("type", dataType)
                .build();
        TheOneNetClient.getInstance().request(request, listener);
    }

}
