/*
 * Posts an auth request to the dd_face_faceplus_sdk_auth endpoint. authenticate sends the same
 * params twice: once as an encrypted JSON map in the body and once unencrypted as the extra query
 * map. It relays the outcome to the AbsHttpCallback through DifaceUtils without touching any
 * shared settings.
 */
package com.didichuxing.diface.biz.preguide.http;

import android.content.Context;

import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.dfbasesdk.utils.JsonUtils;
import com.didichuxing.diface.utils.DifaceUtils;
import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.gson.JsonConverter;
import com.didichuxing.foundation.net.rpc.http.annotation.ContentType;
import com.didichuxing.foundation.rpc.annotation.Converter;
import com.didichuxing.foundation.rpc.annotation.Interceptors;
import com.didichuxing.foundation.rpc.annotation.ParamMap;
import com.didichuxing.foundation.rpc.annotation.QueryParam;
import com.didichuxing.foundation.rpc.annotation.Serializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcClient;

import java.io.IOException;
import java.util.Map;

public class FppAuthApi {
    private Context context;

    public FppAuthApi(Context context) {
        this.context = context.getApplicationContext();
    }

    public void authenticate(final Map<String, Object> params, final AbsHttpCallback<FppAuthResult> callback) {
        RpcClient rpcClient = new RpcClient(context);
        FppAuthRpc rpc = rpcClient.create(FppAuthRpc.class, DifaceUtils.getApiUrl("dd_face_faceplus_sdk_auth"));
        // The params are serialized with JsonUtils before encryption, and the original map is also
        // passed unchanged on the next call.
        Map<String, Object> args = DifaceUtils.encrypt(JsonUtils.toJson(params));
        rpc.send(args, params, new RpcService.Callback<FppAuthResult>() {
            @Override
            public void onSuccess(FppAuthResult result) {
                handleResult(result);
            }

            // Unlike the guide request, the result is forwarded without inspection, so a null
            // result reaches the callback as null.
            public void handleResult(FppAuthResult result) {
                DifaceUtils.notifySuccess(callback, result);
            }

            @Override
            public void onFailure(IOException e) {
                DifaceUtils.notifyFailure(callback, e);
            }
        });
    }

    /**
     * Only the interface-level BizAccessInterceptor applies, because send declares no extra
     * interceptor.
     */
    @Interceptors(value = {BizAccessInterceptor.class})
    public interface FppAuthRpc extends RpcService {
        @ContentType(value = "application/json")
        @Converter(value = JsonConverter.class)
        @Serializer(value = GsonSerializer.class)
        void send(@ParamMap(value = "") Map<String, Object> body,
                  @QueryParam(value = "") Map<String, Object> extra,
                  RpcService.Callback<FppAuthResult> callback);
    }
}
