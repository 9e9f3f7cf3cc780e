/*
 * Sends two kinds of requests to the dLogCollection API through TheOneNetClient: a JSON-encoded
 * log map and a snapshot of device and network details. Both build and send their request on
 * BackgroundExecutor, so callers return at once and results only reach the listener. The thread
 * type chosen at construction is passed into each request; the public constructor uses
 * ThreadType.MAIN.
 */
package com.didichuxing.driver.upload;

import android.os.Build;
import android.text.TextUtils;

import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.app.ActivityLifecycleFacade;
import com.didichuxing.driver.sdk.app.SessionInfoFacade;
import com.didichuxing.driver.sdk.executor.BackgroundExecutor;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.DeviceUtil;
import com.didichuxing.driver.sdk.util.NetworkUtil;
import com.didichuxing.driver.sdk.util.StorageUtil;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.util.TelephonyUtil;
import com.garvidor.didi.tnet.ApiRequest;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.tnet.TheOneNetClient;
import com.garvidor.didi.util.ScreenUtil;

import java.util.Map;

import org.json.JSONObject;

public class CollectRequestSender {

    /**
     * Thread type handed to every ApiRequest built here; it is fixed for each instance.
     */
    private final ThreadType threadType;

    public CollectRequestSender() {
        this(ThreadType.MAIN);
    }

    /**
     * Package-private, so code in this package can choose another thread type.
     */
    CollectRequestSender(ThreadType threadType) {
        this.threadType = threadType;
    }

    public void uploadLog(final Map<String, String> params, final ResponseListener<NBaseResponse> listener) {
        // Null or empty params return without a request and without calling the listener.
        if (params == null || params.isEmpty()) {
            return;
        }
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The whole map becomes one JSON object string, sent as logstr; an empty string
                // skips the request.
                String logMsg = new JSONObject(params).toString();
                if (TextUtils.isEmpty(logMsg)) {
                    return;
                }
                ApiRequest request = new ApiRequest.Builder()
                        .api("dLogCollection")
                        .param("phone", SessionInfoFacade.getInstance().getDriverPhone())
                        .param("user_type", 1)
                        .param("type", "1001")
                        .param("logstr", logMsg)
                        .threadType(threadType)
                        .build();
                TheOneNetClient.getInstance().request(request, listener);
            }
        });
    }

    public void uploadBasicInfo(final Map<String, String> params, final ResponseListener<NBaseResponse> listener) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String id = SessionInfoFacade.getInstance().getDriverPhone();
                // The phone is read first, but the request is only built once the activity
                // lifecycle reports ready. Otherwise the attempt is logged and the listener is
                // never called, so BasicInfoUploadTask stores no time and tries again on a later
                // run.
                if (!ActivityLifecycleFacade.getInstance().isReady()) {
                    String msg = "doCollectBasicInfo error, activity lifecycle not ready";
                    Logger.getInstance().log(msg);
                    return;
                }
                DriverApplication context = DriverApplication.getInstance();

                // Collects device, network, carrier, screen and storage details from the
                // application context; rom and ac are sent as empty strings.
                ApiRequest request = new ApiRequest.Builder()
                        .api("dLogCollection")
                        .threadType(threadType)
                        .param("phone", id)
                        .param("user_type", 1)
                        .param("ostype", 2)
                        .param("ip", NetworkUtil.getIpAddress(context))
                        .param("net_type", NetworkUtil.getNetworkType(context))
                        .param("carriers", TelephonyUtil.getCarrier(context))
                        .param("imei", DeviceUtil.getImei(context))
                        .param("imsi", DeviceUtil.getImsi(context))
                        .param("model", DeviceUtil.getModel())
                        .param("brand", Build.MANUFACTURER)
                        .param("screen_size", ScreenUtil.getScreenSize())
                        .param("rom", "")
                        .param("ac", "")
                        .param("afn", StorageUtil.getMaxDiskSpace())
                        .param("apn", StorageUtil.getDcimDirSize())
                        .build();
                TheOneNetClient.getInstance().request(request, listener);
            }
        });
    }

}
