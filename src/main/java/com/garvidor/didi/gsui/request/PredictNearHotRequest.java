/*
 * Sends one GET request to the "dPredictNearHot" API for hot spots predicted around a centre
 * point, including the last order-coming time from the broadcast order config, and delivers the
 * reply to the caller's listener.
 */
package com.garvidor.didi.gsui.request;

import com.didi.common.map.model.LatLng;
import com.didichuxing.driver.broadorder.util.BroadOrderConfig;
import com.garvidor.didi.nmodel.NPredictNearHotResponse;
import com.garvidor.didi.tnet.ApiRequest;
import com.garvidor.didi.tnet.ApiRequest.RequestBuilder;
import com.garvidor.didi.tnet.RequestType;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.tnet.TheOneNetClient;

/**
 * 预判热点请求
 */
public class PredictNearHotRequest {

    public void predictNearHot(String buSource, LatLng center, final ResponseListener<NPredictNearHotResponse> listener) {
        // center must be non-null; bu_source is sent only when it is "1", otherwise as an empty
        // string.
        ApiRequest request = new RequestBuilder()
                .setApi("dPredictNearHot")
                .setRequestType(RequestType.REQUEST_TYPE_GET)
                .addParam("lat", center.latitude)
                .addParam("lng", center.longitude)
                .addParam("last_time", BroadOrderConfig.getInstance().getOrderComingTime())
                .addParam("bu_source", "1".equals(buSource) ? buSource : "")
                .build();
        TheOneNetClient.getInstance().request(request, listener);
    }

}
