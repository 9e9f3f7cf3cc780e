/*
 * Asks the server whether an app update is available by building one GET request to the
 * "dAppUpdate" API on the v2 "other" base URL and handing it, with the caller's listener, to the
 * shared network client; the request carries the driver's phone, the given md5 and device facts
 * read at call time: memory class, device UUID and current network type.
 */
package com.garvidor.didi.gsui.request;

import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.util.AppUtil;
import com.didichuxing.driver.sdk.util.DeviceUtil;
import com.didichuxing.driver.sdk.util.NetworkStateUtil;
import com.didichuxing.driver.upload.NAppUpdateResponse;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.tnet.ApiRequest;
import com.garvidor.didi.tnet.ApiRequest.RequestBuilder;
import com.garvidor.didi.tnet.RequestType;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.tnet.TheOneNetClient;
import com.garvidor.didi.util.ApiUrlConfig;

/**
 * App升级
 */
public class AppUpdateRequest {

    public void fetchAppUpdate(String md5, final ResponseListener<NAppUpdateResponse> listener) {
        // The application instance serves only as the context for the memory, UUID and network
        // lookups below.
        DriverApplication app = DriverApplication.getInstance();
        ApiRequest request = new RequestBuilder()
                .setRequestType(RequestType.REQUEST_TYPE_GET)
                .setUrl(ApiUrlConfig.getApiV2OtherUrl())
                .setApi("dAppUpdate")
                .addParam("phone", ImConfig.getInstance().getDriverPhone())
                .addParam("apptype", "2")
                .addParam("md5", md5)
                .addParam("app_memory", AppUtil.getMemoryClassMb(app))
                .addParam("uuid", DeviceUtil.getUUID(app))
                .addParam("current_net", NetworkStateUtil.getNetworkType(app))
                .build();
        TheOneNetClient.getInstance().request(request, listener);
    }

}
