// Stand-in for the DiFace face-verification SDK: there is no camera or face engine here, so a verification never
// passes; it answers FAILED_NO_CAMERA (or FAILED_NOT_INITIALIZED before initialize) on the main thread.
package com.didichuxing.diface;

import android.os.Handler;
import android.os.Looper;

import com.didichuxing.diface.core.DiFaceResult;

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
        final DiFaceResult.ResultCode code = config == null || config.getContext() == null
                ? DiFaceResult.ResultCode.FAILED_NOT_INITIALIZED : DiFaceResult.ResultCode.FAILED_NO_CAMERA;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(new DiFaceResult(code, param == null ? null : param.getSessionId()));
            }
        });
    }
}
