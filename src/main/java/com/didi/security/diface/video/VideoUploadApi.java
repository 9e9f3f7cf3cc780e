/*
 * Declares the RPC endpoint that uploads a captured video as multipart form data, plus a factory
 * that binds it to a URL. Each call goes through BizAccessInterceptor and SignerRpcInterceptor as
 * listed in the annotation. JsonConverter turns the reply into NewBaseResult, and the callback
 * runs on the main thread because of @Async(ThreadType.MAIN).
 */
package com.didi.security.diface.video;

import android.content.Context;

import com.didi.safety.onesdk.util.OneSdkHelper;
import com.didichuxing.dfbasesdk.data.NewBaseResult;
import com.didichuxing.dfbasesdk.data.ResultNothing;
import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.dfbasesdk.http.RpcCallback;
import com.didichuxing.dfbasesdk.interceptor.SignerRpcInterceptor;
import com.didichuxing.foundation.gson.JsonConverter;
import com.didichuxing.foundation.net.http.MultipartSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.ContentType;
import com.didichuxing.foundation.rpc.RpcClient;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Async;
import com.didichuxing.foundation.rpc.annotation.Converter;
import com.didichuxing.foundation.rpc.annotation.Interceptors;
import com.didichuxing.foundation.rpc.annotation.QueryParam;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import com.didi.security.diface.util.ApiConfig;

import java.io.File;

@Interceptors(value = {BizAccessInterceptor.class, SignerRpcInterceptor.class})
public interface VideoUploadApi extends RpcService {

    /**
     * 上传视频文件
     */
    @Serialization(value = MultipartSerializer.class)
    @ContentType(value = "multipart/form-data")
    @Converter(value = JsonConverter.class)
    void uploadVideo(@QueryParam(value = "token") String token,
                     @QueryParam(value = "bizCode") String bizCode,
                     @QueryParam(value = "sessionId") String sessionId,
                     @QueryParam(value = "video") File video,
                     @QueryParam(value = "extra") String info,
                     @Async(value = ThreadType.MAIN) RpcCallback<NewBaseResult<ResultNothing>, ResultNothing> callback);

    class Factory {
        /**
         * Builds a new RpcClient on every call. The path is basePath plus the endpoint name,
         * "sec/risk-gateway/common/dd_face_upload_universal_video", which buildUrl turns into the
         * full URL.
         */
        public static VideoUploadApi create(Context context) {
            RpcClient rpcClient = new RpcClient(context);
            String rpcUrl = ApiConfig.basePath + "/dd_face_upload_universal_video";
            return rpcClient.create(VideoUploadApi.class, OneSdkHelper.buildUrl(rpcUrl));
        }
    }
}
