// Stand-in for the DiFace face-verification SDK: a check first asks the face server for its guide (the in-tree
// GuideApi); there is no camera or face engine here, so a guided check ends FAILED_NO_CAMERA, a refused or failed guide
// FAILED_GUIDE, and FAILED_NOT_INITIALIZED before initialize; the answer comes on the main thread.
package com.didichuxing.diface;

import android.os.Handler;
import android.os.Looper;

import com.didichuxing.diface.biz.guide.http.GuideApi;
import com.didichuxing.diface.biz.guide.http.GuideParam;
import com.didichuxing.diface.biz.guide.http.GuideResult;
import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.diface.utils.http.AbsHttpCallback;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class DiFace {

    public interface FaceCallback {
        void onResult(DiFaceResult result);
    }

    private static volatile DiFaceConfig config;

    private DiFace() {
    }

    public static void initialize(DiFaceConfig cfg) {
        config = cfg;
    }

    public static void startFaceRecognition(final DiFaceParam param, final FaceCallback callback) {
        if (callback == null) {
            return;
        }
        final String sessionId = param == null ? null : param.getSessionId();
        if (config == null || config.getContext() == null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(new DiFaceResult(DiFaceResult.ResultCode.FAILED_NOT_INITIALIZED, sessionId));
                }
            });
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("token", param == null ? "" : param.getToken());
        data.put("bizCode", param == null ? 0 : param.getBizCode());
        data.put("sessionId", sessionId);
        GuideParam guide = new GuideParam();
        guide.data = new JSONObject(data).toString();
        new GuideApi(config.getContext()).requestGuide(guide, new AbsHttpCallback<GuideResult>() {
            @Override
            public void onSuccess(GuideResult result) {
                boolean guided = result != null && result.data != null && result.data.code == 100000;
                callback.onResult(new DiFaceResult(guided ? DiFaceResult.ResultCode.FAILED_NO_CAMERA
                        : DiFaceResult.ResultCode.FAILED_GUIDE, sessionId));
            }

            @Override
            public void onFailed(int code, String msg) {
                callback.onResult(new DiFaceResult(DiFaceResult.ResultCode.FAILED_GUIDE, sessionId));
            }
        });
    }
}
