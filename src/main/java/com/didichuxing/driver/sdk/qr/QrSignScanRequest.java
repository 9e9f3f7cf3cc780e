/*
 * Sends the "dSignScan" API request with a scanned QR URL and the session driver's phone number.
 * The request is built and submitted on BackgroundExecutor, and threadType, MAIN unless given
 * through the package-private constructor, is passed to the request builder as its thread type.
 */
package com.didichuxing.driver.sdk.qr;

import com.didichuxing.driver.sdk.app.SessionInfoFacade;
import com.didichuxing.driver.sdk.executor.BackgroundExecutor;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.garvidor.didi.tnet.ApiRequest;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.tnet.TheOneNetClient;

public class QrSignScanRequest {
    private final ThreadType threadType;

    public QrSignScanRequest(){
        this(ThreadType.MAIN);
    }

    QrSignScanRequest(ThreadType type){
        this.threadType = type;
    }
    
    public void sendSignScan(final String url, final ResponseListener<NBaseResponse> listener){
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The phone number is read when the background task runs, not when sendSignScan is
                // called.
                ApiRequest req = new ApiRequest.RequestBuilder()
                    .setApiName("dSignScan")
                    .setThreadType(threadType)
                    .addParam("qr_url", url)
                    .addParam("phone", SessionInfoFacade.getInstance().getDriverPhone()).build();
                TheOneNetClient.getInstance().request(req, listener);
            }
        });


    }
}
