// Stand-in for the DiFace face-verification SDK: API urls, payload wrapping and callback delivery on the main thread.
package com.didichuxing.diface.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.didichuxing.diface.gauze.GauzeConfig;
import com.didichuxing.diface.utils.http.AbsHttpCallback;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class DifaceUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private DifaceUtils() {
    }

    public static String getApiUrl(String api) {
        String host = GauzeConfig.isCustomHost() ? GauzeConfig.getCustomHost() : "https://security.example/";
        if (!host.endsWith("/")) {
            host += "/";
        }
        return host + "sec/risk-gateway/common/" + api + "?apiVersion=1.0.0";
    }

    /** The request body: the JSON payload, base64-wrapped under "q". */
    public static Map<String, Object> encrypt(String json) {
        Map<String, Object> m = new HashMap<>();
        m.put("q", Base64.encodeToString(String.valueOf(json).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        return m;
    }

    public static <T extends com.didichuxing.diface.utils.http.BaseResult> void notifySuccess(final AbsHttpCallback<T> callback, final T result) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    public static <T extends com.didichuxing.diface.utils.http.BaseResult> void notifyFailure(final AbsHttpCallback<T> callback, final IOException e) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(-1, e == null ? "network error" : e.getMessage());
            }
        });
    }
}
