/*
 * Adds a TripCountry header holding the device id from DeviceInfoFacade, but only when
 * RegionUtils.isAnyHongKong accepts the two region names; otherwise the request is forwarded as it
 * came in. The interceptor keeps no state and returns the downstream response.
 */
package com.garvidor.didi.tnet;

import com.didichuxing.driver.sdk.RegionUtils;
import com.didichuxing.driver.sdk.app.DeviceInfoFacade;
import com.didichuxing.foundation.net.rpc.http.HttpRpcInterceptor;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.registry.annotation.AutoRegister;
import com.didichuxing.foundation.rpc.RpcInterceptor;
import com.didichuxing.foundation.rpc.RpcResponse;

import java.io.IOException;

/**
 * Adds the TripCountry header for the taiwan and hongkong regions.
 */
@AutoRegister
public class HttpHeaderReqInterceptor implements HttpRpcInterceptor {

    @Override
    public RpcResponse intercept(RpcInterceptor.Chain chain) throws IOException {
        return addHeaders(chain);
    }

    public HttpRpcResponse addHeaders(RpcInterceptor.Chain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        HttpRpcRequest request = chain.request();

        // The region check is evaluated on every request rather than cached here.
        if (RegionUtils.isAnyHongKong("taiwan", "hongkong")) {
            HttpRpcRequest.Builder builder = request.newBuilder();
            builder.addHeader("TripCountry", DeviceInfoFacade.getInstance().getDeviceId());

            return chain.proceed(builder.build());
        }
        // Outside those regions the original request object is forwarded without a rebuild.
        return chain.proceed(request);
    }
}
