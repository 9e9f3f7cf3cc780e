package com.didi.security.diface.appeal.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.safety.onesdk.util.OneSdkHelper;
import com.didi.security.diface.appeal.AppealParam;
import com.didi.security.diface.util.ApiConfig;
import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.dfbasesdk.http.UploadHelper;
import com.didichuxing.dfbasesdk.interceptor.SignerRpcInterceptor;
import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.didichuxing.foundation.net.MimeType;
import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.net.http.MultipartSerializer;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcCall;
import com.didichuxing.foundation.rpc.RpcClient;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends a face appeal: the appeal's fields and the photo files as one multipart form, through the
 * same business-access and signing interceptors as the other risk-gateway calls.
 */
public class AppealModel {

    private final Context context;

    public AppealModel(Context context) {
        this.context = context;
    }

    /**
     * fileKeys.get(i) is the form name of files.get(i). The callback runs on the main thread;
     * retryCount is how many times a failed connection is tried again.
     */
    public void submitAppeal(AppealParam param, List<String> fileKeys, List<UploadHelper.FileParam> files,
                             final AbsHttpCallback callback, int retryCount) {
        Map<String, Object> form = new LinkedHashMap<>();
        putIfSet(form, "token", param.token);
        putIfSet(form, "sessionId", param.sessionId);
        putIfSet(form, "name", param.name);
        form.put("bizCode", String.valueOf(param.bizCode));
        for (Map.Entry<String, Object> e : param.params.entrySet()) {
            putIfSet(form, e.getKey(), e.getValue());
        }
        for (int i = 0; i < fileKeys.size() && i < files.size(); i++) {
            if (files.get(i).data != null) {
                form.put(fileKeys.get(i), files.get(i).data);
            }
        }

        HttpRpcRequest request;
        try {
            MultipartSerializer serializer = new MultipartSerializer();
            request = new HttpRpcRequest.Builder()
                    .post(OneSdkHelper.buildUrl(ApiConfig.basePath + "/dd_face_appeal_submit"),
                            HttpBody.newInstance(MimeType.parse(serializer.getContentType()), serializer.serialize(form)))
                    .build();
        } catch (IOException e) {
            deliverFailed(callback, -1, e.getMessage());
            return;
        }
        HttpRpcClient client = new RpcClient(context).getService(request.getUrl().substring(0, request.getUrl().indexOf(':')));
        client = client.newBuilder()
                .setRetryCount(retryCount)
                .addInterceptor(new BizAccessInterceptor())
                .addInterceptor(new SignerRpcInterceptor())
                .build();
        client.newCall(request).enqueue(new RpcCall.Callback<HttpRpcRequest, HttpRpcResponse>() {
            @Override
            public void onSuccess(HttpRpcResponse response) {
                if (!response.isSuccessful()) {
                    deliverFailed(callback, response.getStatus(), response.getReason());
                    return;
                }
                final SubmitResult result;
                try {
                    InputStream in = response.getEntity().getContent();
                    result = new Gson().fromJson(new java.io.InputStreamReader(in, "UTF-8"), SubmitResult.class);
                } catch (Exception e) {
                    deliverFailed(callback, -1, e.getMessage());
                    return;
                }
                if (result == null || result.data == null) {
                    deliverFailed(callback, -1, "empty response");
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void run() {
                        callback.onSuccess(result);
                    }
                });
            }

            @Override
            public void onFailure(HttpRpcRequest req, IOException e) {
                deliverFailed(callback, -1, e == null ? "network error" : e.getMessage());
            }
        });
    }

    private static void putIfSet(Map<String, Object> form, String key, Object value) {
        if (key != null && value != null) {
            form.put(key, String.valueOf(value));
        }
    }

    private static void deliverFailed(final AbsHttpCallback callback, final int code, final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(code, msg);
            }
        });
    }
}
