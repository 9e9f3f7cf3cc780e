/*
 * Declares the remote call that fetches the full city list: an RPC service interface whose one
 * method is bound by annotations to a path, a JSON converter, a Gson serializer, a URL interceptor
 * and a certificate-based transporter, with the parsed RpcCities result handed to a callback.
 */
package com.sdk.poibase.model.city;

import com.didi.map.certificateencryption.RootCATransporter;
import com.didi.map.nettransformation.UrlRpcInterceptorV2;
import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.gson.JsonConverter;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Async;
import com.didichuxing.foundation.rpc.annotation.Converter;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Parameter;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Transport;

import java.util.Map;

@Interception(value = UrlRpcInterceptorV2.class)
@Path(value = "/geo")
@Transport(transporter = RootCATransporter.class)
public interface CityListRpc extends RpcService {
    /**
     * 获取所有城市列表
     */
    @Path(value = "/cities")
    @Converter(value = JsonConverter.class)
    @Serialization(value = GsonSerializer.class)
    void fetchCities(@Parameter(value = "") Map<String, Object> params,
                     @Async(value = ThreadType.MAIN) RpcService.Callback<RpcCities> poiBaseCallback);
}
