/*
 * Static front for the SDK. init keeps an application-scope context in appContext, where other
 * classes such as NativeLibLoader read it, and passes the config on to AlphaFaceCore. One optional
 * ErrorCallback receives errors sent through reportError, while log listeners are forwarded to
 * AlphaFaceCore and not stored here.
 */
package com.didichuxing.sdk.alphaface;

import android.app.Application;
import android.content.Context;

import com.didichuxing.sdk.alphaface.core.AlphaFaceCore;
import com.didichuxing.sdk.alphaface.util.ErrorCallback;

public class AlphaFace {
    /**
     * application context
     */
    public static Context appContext;
    private static ErrorCallback errorCallback;

    /**
     * init sdk
     */
    public static void init(AlphaFaceConfig config) {
        if (config != null) {
            Context context = config.getContext();
            if (context != null) {
                // An Application is kept as it is; any other context is replaced by its
                // application context, so a static field does not hold on to a shorter-lived
                // context such as an Activity.
                if (context instanceof Application) {
                    appContext = context;
                } else {
                    appContext = context.getApplicationContext();
                }
            }
        }
        // Runs even when config or its context is null; appContext is then left unchanged.
        AlphaFaceCore.getInstance().init(config);
    }

    /**
     * start sdk (currently does nothing)
     */
    public static void start() {

    }


    /**
     * set log listener
     */
    public static void setLogListener(LogListener logListener) {
        AlphaFaceCore.getInstance().setLogListener(logListener);
    }


    /**
     * set error callback
     */
    public static void setErrorCallback(ErrorCallback errorCallback) {
        // A later call replaces the earlier callback, and passing null turns reporting off.
        AlphaFace.errorCallback = errorCallback;
    }

    /**
     * report error to the error callback, if set
     */
    public static void reportError(Throwable throwable) {
        if (errorCallback != null) {
            errorCallback.onError(throwable);
        }
    }


    public interface LogListener {
        void onLog(int priority, String content);
    }
}
