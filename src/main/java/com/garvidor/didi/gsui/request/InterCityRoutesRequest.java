/*
 * Fetches intercity carpool routes near a given point with one GET request carrying its latitude,
 * longitude and the driver ticket, handed with the caller's listener to the shared network client.
 */
package com.garvidor.didi.gsui.request;

import com.didi.common.map.model.LatLng;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.nmodel.NIntercityResponse;
import com.garvidor.didi.tnet.ApiRequest;
import com.garvidor.didi.tnet.ApiRequest.RequestBuilder;
import com.garvidor.didi.tnet.RequestType;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.tnet.TheOneNetClient;

/**
 * 请求拼车城际路线
 */
public class InterCityRoutesRequest {

    public void fetchInterRoutes(LatLng location, final ResponseListener<NIntercityResponse> listener) {
        // location must be non-null, because its fields are read while the request is built.
        ApiRequest request = new RequestBuilder()
                .setApi("horae/carpool/dGetInterRoutes")
                .setRequestType(RequestType.REQUEST_TYPE_GET)
                .addParam("lat", location.latitude)
                .addParam("lng", location.longitude)
                .addParam("ticket", ImConfig.getInstance().getDriverTicket())
                .build();
        TheOneNetClient.getInstance().request(request, listener);
    }

}
