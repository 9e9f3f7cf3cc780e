/*
 * Sends one GET request to the "dGetDeviceinfo" API with identifiers read from the device at call
 * time (IMSI, SDID, ICCID, CPU info, Android ID) and a fixed datatype of 2, and gives the caller's
 * listener to the shared network client for the NA3DeviceInfo reply.
 */
package com.garvidor.didi.gsui.request;

import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.util.DeviceUtil;
import com.garvidor.didi.nmodel.NA3DeviceInfo;
import com.garvidor.didi.tnet.ApiRequest;
import com.garvidor.didi.tnet.ApiRequest.RequestBuilder;
import com.garvidor.didi.tnet.RequestType;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.tnet.TheOneNetClient;

/**
 * 请求设备信息
 */
public class DeviceInfoRequest {

    public void fetchDeviceInfo(final ResponseListener<NA3DeviceInfo> listener) {
        DriverApplication app = DriverApplication.getInstance();
        // Unlike the update request, no setUrl call is made here, so the base URL is left to the
        // builder.
        ApiRequest request = new RequestBuilder()
                .setApi("dGetDeviceinfo")
                .setRequestType(RequestType.REQUEST_TYPE_GET)
                .addParam("datatype", 2)
                .addParam("imsi", DeviceUtil.getImsi(app))
                .addParam("sdid", DeviceUtil.getSdid())
                .addParam("iccid", DeviceUtil.getIccid(app))
                .addParam("cpu_info", DeviceUtil.getCpuInfo())
                .addParam("android_id", DeviceUtil.getAndroidId())
                .build();
        TheOneNetClient.getInstance().request(request, listener);
    }

}
