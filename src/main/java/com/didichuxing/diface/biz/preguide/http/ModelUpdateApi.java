/*
 * Checks for algorithm model updates at the dd_face_check_algorithm_model_update endpoint.
 * checkModelUpdate encrypts a Gson JSON copy of params for the body and also passes params as the
 * extra map. It hands the caller's ResultCallback straight to the RPC, so all parsing of the
 * result and all error handling is left to that callback.
 */
package com.didichuxing.diface.biz.preguide.http;

import android.content.Context;

import com.didichuxing.dfbasesdk.data.NewBaseResult;
import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.dfbasesdk.http.ResultCallback;
import com.didichuxing.diface.utils.DifaceUtils;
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
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class ModelUpdateApi {
    private Context context;

    public ModelUpdateApi(Context context) {
        this.context = context.getApplicationContext();
    }

    public void checkModelUpdate(HashMap<String, Object> params, ResultCallback<NewBaseResult<ModelUpdateResult>, ModelUpdateResult> callback) {
        RpcClient rpcClient = new RpcClient(context);

        ModelUpdateRpc rpc = rpcClient.create(ModelUpdateRpc.class, DifaceUtils.getApiUrl("dd_face_check_algorithm_model_update"));
        Map<String, Object> args = DifaceUtils.encrypt(new Gson().toJson(params));
        // Nothing is wrapped here: unlike FppAuthApi and GuideApi, this class handles neither
        // success nor failure.
        rpc.send(args, params, callback);
    }

    /**
     * Carries the same interceptor, converter and serializer annotations as FppAuthRpc; only the
     * callback type differs.
     */
    @Interceptors(value = {BizAccessInterceptor.class})
    public interface ModelUpdateRpc extends RpcService {
        @ContentType(value = "application/json")
        @Converter(value = JsonConverter.class)
        @Serializer(value = GsonSerializer.class)
        void send(@ParamMap(value = "") Map<String, Object> body,
                  @QueryParam(value = "") Map<String, Object> extra,
                  ResultCallback<NewBaseResult<ModelUpdateResult>, ModelUpdateResult> callback);
    }
}
