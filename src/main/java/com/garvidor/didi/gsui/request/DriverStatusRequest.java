/*
 * Asks the "dCheckDriverStatus" API for the driver's status with no parameters of its own, handing
 * the built request and the caller's listener to the shared network client, which replies with a
 * base response.
 */
package com.garvidor.didi.gsui.request;

import com.garvidor.didi.tnet.ApiRequest;
import com.garvidor.didi.tnet.ApiRequest.RequestBuilder;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.tnet.TheOneNetClient;

/**
 * 请求司机状态
 */
public class DriverStatusRequest {

    public void checkDriverStatus(final ResponseListener<NBaseResponse> listener) {
        ApiRequest request = new RequestBuilder()
                .setApi("dCheckDriverStatus")
                .build();
        TheOneNetClient.getInstance().request(request, listener);
    }

}
