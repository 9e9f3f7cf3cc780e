/*
 * Sends the user's feedback text as the "content" parameter of one request to the "dFeedback" API
 * through the shared network client.
 */
package com.garvidor.didi.gsui.request;

import android.text.TextUtils;

import com.garvidor.didi.tnet.ApiRequest;
import com.garvidor.didi.tnet.ApiRequest.RequestBuilder;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.tnet.TheOneNetClient;

/**
 * 用户feedback请求
 */
public class FeedbackRequest {

    public void sendFeedback(String content, final ResponseListener<NBaseResponse> listener) {
        // Null or empty text sends nothing, and the listener is never called.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        ApiRequest request = new RequestBuilder()
                .setApi("dFeedback")
                .addParam("content", content)
                .build();
        TheOneNetClient.getInstance().request(request, listener);
    }

}
