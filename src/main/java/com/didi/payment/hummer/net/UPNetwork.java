/*
 * Carries HTTP GET, POST and file downloads from Hummer scripts to the shared HttpManager, through
 * static methods only. get and post turn the script's request map into an HttpRequest and send
 * baseURL plus path with its headers and body. Each outcome is then reported to the matching
 * script callback and to RavenSdk tracking. Results reach scripts as JSON text through
 * handleHttpResult or handleDownloadState, and both defer the callback through UiThread.post.
 */
package com.didi.payment.hummer.net;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.e_2;
import com.didi.payment.base.net.DownloadCallback;
import com.didi.payment.base.net.HttpCallback;
import com.didi.payment.base.net.HttpError;
import com.didi.payment.base.net.HttpRequest;
import com.didi.payment.base.net.http.HttpManager;
import com.didi.payment.base.tracker.ErrorTracker;
import com.didi.payment.base.utils.PayLog;
import com.didi.payment.hummer.error.MapParams;
import com.didi.payment.hummer.error.RavenHelper;
import com.didi.payment.hummer.error.ThrowableFormatter;
import com.didi.payment.hummer.error.UiThread;
import com.didi.raven.RavenSdk;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 原生接口，提供get，post，download方法，底层实现http请求。
 */
@Component
public class UPNetwork {


    private static final String MODULE = "UPNetwork";

    /**
     * All members are static, and constructing the class throws a RuntimeException that names it.
     */
    public UPNetwork() {
        throw new RuntimeException(getClass().getSimpleName() + " should not be instantiated");
    }

    @JsMethod
    public static void get(Map request, final JSCallback successCallber, final JSCallback failCallback) {
        RavenHelper.initRaven(e_2.a);
        // Taken before the request is built, so the tracked duration up to the success callback
        // covers conversion as well as the network round trip.
        final long startTime = System.currentTimeMillis();
        final HttpRequest httpRequest = convertToHttpRequest(request);
        // A null or unreadable request map yields null here, and the call ends after a warning, so
        // neither script callback is invoked.
        if (httpRequest != null) {
            // This is plain concatenation: baseURL "host" and path "/pay" give "host/pay", so one
            // of the two must carry the separating slash.
            String url = httpRequest.baseURL + httpRequest.path;
            PayLog.info("HummerBase", MODULE, "invoke get, url = " + url);
            HttpManager.getInstance().get(url, httpRequest.headers, httpRequest.body, new HttpCallback() {
                @Override
                public void onSuccess(Object object) {
                    handleHttpResult(successCallber, object);
                    RavenSdk.getInstance().trackRequest("YOUR_RAVEN_APP_ID", httpRequest.path
                            , "", httpRequest.body, object, startTime, System.currentTimeMillis(), 0);
                }

                @Override
                public void onFailure(final HttpError httpError) {
                    handleHttpResult(failCallback, httpError);
                    // The error is tracked as "errCode:errMsg", so code 500 with message "busy"
                    // becomes "500:busy". A null httpError is tracked as empty text, and
                    // handleHttpResult then skips failCallback.
                    RavenSdk.getInstance().trackError("YOUR_RAVEN_APP_ID", "onFailure", httpError == null ? "" : httpError.errCode + ":" + httpError.errMsg);
                }
            });
        } else {
            PayLog.warn("HummerBase", MODULE, "invoke get failed, request not valid");
        }
    }

    @JsMethod
    public static void post(Map request, final JSCallback successCallber, final JSCallback failCallback) {
        // Same flow as get, differing only in the HttpManager.post call.
        RavenHelper.initRaven(e_2.a);
        final long startTime = System.currentTimeMillis();
        final HttpRequest httpRequest = convertToHttpRequest(request);
        if (httpRequest != null) {
            String url = httpRequest.baseURL + httpRequest.path;
            PayLog.info("HummerBase", MODULE, "invoke post, url = " + url);
            HttpManager.getInstance().post(url, httpRequest.headers, httpRequest.body, new HttpCallback() {
                @Override
                public void onSuccess(Object object) {
                    handleHttpResult(successCallber, object);
                    RavenSdk.getInstance().trackRequest("YOUR_RAVEN_APP_ID", httpRequest.path
                            , "", httpRequest.body, object, startTime, System.currentTimeMillis(), 0);
                }

                @Override
                public void onFailure(final HttpError httpError) {
                    handleHttpResult(failCallback, httpError);
                    RavenSdk.getInstance().trackError("YOUR_RAVEN_APP_ID", "onFailure", httpError == null ? "" : httpError.errCode + ":" + httpError.errMsg);
                }
            });
        } else {
            PayLog.warn("HummerBase", MODULE, "invoke get failed, request not valid");
        }
    }

    /**
     * Returns null for a null map, or on any exception while reading it; the exception is logged
     * and reported to ErrorTracker and RavenSdk.
     */
    private static HttpRequest convertToHttpRequest(Map request) {
        HttpRequest httpRequest = null;
        if (request != null) {
            try {
                httpRequest = new HttpRequest();
                MapParams mapParams = new MapParams(request);
                httpRequest.path = mapParams.getString("path", null);
                httpRequest.baseURL = mapParams.getString("baseURL", null);

                // headers and body are copied into fresh HashMaps, and each stays unset when the
                // map has no such entry.
                if (mapParams.getMap("headers") != null) {
                    httpRequest.headers = new HashMap<>(mapParams.getMap("headers"));
                }
                if (mapParams.getMap("body") != null) {
                    httpRequest.body = new HashMap<>(mapParams.getMap("body"));
                }

            } catch (Exception e) {
                PayLog.error("HummerBase", MODULE, "convert error.", e);
                ErrorTracker.getInstance().newEvent("hummer_error", "convert error.", "")
                        .setThrowable(e).report();
                RavenSdk.getInstance().trackError("YOUR_RAVEN_APP_ID", "convert error", ThrowableFormatter.formatStackTrace(e));
                // Discards the partly filled request, so a conversion error always yields null
                // rather than a request with some fields missing.
                httpRequest = null;
            }

        } else {
            PayLog.warn("HummerBase", MODULE, "convert failed, request no valid.");
        }
        return httpRequest;
    }

    /**
     * A null callback or null result is dropped with a warning. A JSONObject is sent as its own
     * toString text, and anything else, such as an HttpError, is serialized from its fields by
     * Gson.
     */
    private static void handleHttpResult(final JSCallback callback, Object object) {
        if (callback != null && object != null) {
            String result;
            if (object instanceof JSONObject) {
                result = object.toString();
            } else {
                result = new Gson().toJson(object);
            }
            final String finalResult = result;
            // The script callback runs from the posted Runnable, not on the thread that delivered
            // the HTTP result.
            UiThread.post(new Runnable() {
                @Override
                public void run() {
                    callback.call(finalResult);
                }
            });
        } else {
            PayLog.warn("HummerBase", MODULE, "handleHttpResult failed, callback or object not valid");
        }
    }

    /**
     * Scripts receive the int state under the "result" key, not the constant name.
     */
    public enum DownloadState {

        FAILURE(-1),
        LOADING(0),
        SUCCESS(1);

        public int state;

        DownloadState(int state) {
            this.state = state;
        }
    }

    @JsMethod
    public static void download(String url, String relativePath, final JSCallback callback) {
        // url and relativePath are passed on unchecked, and failure, success and progress events
        // all go to the same callback.
        HttpManager.getInstance().download(url, relativePath, new DownloadCallback() {
            @Override
            public void onFailure() {
                handleDownloadState(DownloadState.FAILURE, 0, callback);
            }

            @Override
            public void onSuccess() {
                handleDownloadState(DownloadState.SUCCESS, 0, callback);
            }

            @Override
            public void onProgress(int progress) {
                handleDownloadState(DownloadState.LOADING, progress, callback);
            }
        });
    }

    private static void handleDownloadState(DownloadState state, int progress, final JSCallback callback) {
        // There is no warning here: with a null callback, download events are simply dropped.
        if (callback != null) {
            // Builds {"result": state} and adds "progress" only while loading. Progress 40 gives
            // {"result":0,"progress":40}, success gives {"result":1} and failure gives
            // {"result":-1}.
            JSONObject jsonResult = new JSONObject();
            try {
                jsonResult.put("result", state.state);
                if (state == DownloadState.LOADING) {
                    jsonResult.put("progress", progress);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            final String result = jsonResult.toString();
            UiThread.post(new Runnable() {
                @Override
                public void run() {
                    callback.call(result);
                }
            });
        }
    }
}
