/*
 * Sends a request to the "dSendNearHot" API with predict fixed at 1 and delivers the raw string
 * reply to the caller's listener.
 */
package com.garvidor.didi.gsui.request;

import com.garvidor.didi.tnet.ApiRequest;
import com.garvidor.didi.tnet.ApiRequest.RequestBuilder;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.tnet.TheOneNetClient;

/**
 *  预判打点信息发送服务器
 */
public class SendNearHotRequest {

    public void sendNearHot(final ResponseListener<String> listener) {
        ApiRequest request = new RequestBuilder()
                .setApi("dSendNearHot")
                .addParam("predict", 1)
                .build();
        TheOneNetClient.getInstance().request(request, listener);
    }

}
