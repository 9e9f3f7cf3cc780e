/*
 * Sends the face-guide request and applies the server's answer to global SDK settings.
 * requestGuide builds a GuideRpc for the dd_face_guide2 endpoint, encrypts guideParam.data with a
 * freshly generated key, and records the encrypted key through ParamUtils. It then sends both an
 * encrypted JSON copy of the param and the param itself. On success the callback updates
 * CoreConfig and CompareConfig before forwarding the result; on failure the IOException is
 * forwarded unchanged.
 */
package com.didichuxing.diface.biz.guide.http;

import android.content.Context;

import com.didichuxing.dfbasesdk.crypto.CryptoUtils;
import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.dfbasesdk.http.SecurityAccessWsgInterceptor;
import com.didichuxing.diface.biz.bioassay.self.M.compare.CompareConfig;
import com.didichuxing.diface.core.CoreConfig;
import com.didichuxing.diface.utils.DifaceUtils;
import com.didichuxing.diface.utils.ParamUtils;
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
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

public class GuideApi {
    private Context context;

    public GuideApi(Context context) {
        // Keeps only the application context, so the API object holds no reference to a
        // short-lived caller context such as an Activity.
        this.context = context.getApplicationContext();
    }

    public void requestGuide(GuideParam guideParam, final AbsHttpCallback<GuideResult> callback) {
        GuideRpc rpc = new RpcClient(context).create(GuideRpc.class, DifaceUtils.getApiUrl("dd_face_guide2"));

        // 生成密钥
        byte[] privateKey = CryptoUtils.generateKey();
        // 对密钥加密
        ParamUtils.put("sc", CryptoUtils.encryptKey(privateKey));
        // 对业务参数加密
        guideParam.data = CryptoUtils.encrypt(guideParam.data, privateKey);
        // Order matters: data is replaced by its ciphertext and the encrypted key is stored before
        // getExtra() and serialization run, so the JSON built next carries only the encrypted
        // data. The caller's guideParam is modified in place.
        guideParam.setExtra(ParamUtils.getExtra());
        String requestString = new Gson().toJson(guideParam);
        Map<String, Object> args = DifaceUtils.encrypt(requestString);
        rpc.send(args, guideParam, new RpcService.Callback<GuideResult>() {
            @Override
            public void onSuccess(GuideResult result) {
                handleResult(result);
            }

            public void handleResult(GuideResult result) {
                if (result != null && result.data != null && result.data.result != null) {
                    // The server flags are inverted: 0 sets buried, secure and mark to true, and
                    // any other value such as 1 sets them to false, while syncOpenCamera is copied
                    // as is. The settings change only when result, data and data.result are all
                    // non-null.
                    CoreConfig.getInstance().setBuried(result.data.result.buried == 0);
                    CoreConfig.getInstance().setSecure(result.data.result.secure == 0);
                    CoreConfig.getInstance().setSyncOpenCamera(result.data.result.syncOpenCamera);
                    CompareConfig.setMark(result.data.result.mark == 0);
                }

                // Runs on every success, including a null or partial result, so the callback has
                // to handle those cases itself.
                DifaceUtils.notifySuccess(callback, result);
            }

            @Override
            public void onFailure(IOException e) {
                DifaceUtils.notifyFailure(callback, e);
            }
        });
    }

    /**
     * BizAccessInterceptor applies to the whole interface; send adds SecurityAccessWsgInterceptor
     * on top of it.
     */
    @Interceptors(value = {BizAccessInterceptor.class})
    public interface GuideRpc extends RpcService {
        @ContentType(value = "application/json")
        @Converter(value = JsonConverter.class)
        @Interceptors(value = {SecurityAccessWsgInterceptor.class})
        @Serializer(value = GsonSerializer.class)
        void send(@ParamMap(value = "") final Map<String, Object> encodedParams, @QueryParam(value = "") final GuideParam param,
                  final RpcService.Callback<GuideResult> callback);
    }
}
