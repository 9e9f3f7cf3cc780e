// Stand-in for the Omega analytics SDK (events go to the maker's collection server): keeps what is tracked in memory and logs it.
package com.didichuxing.omega.sdk.init;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.didichuxing.omega.sdk.common.OmegaConfig;
import com.didichuxing.omega.sdk.common.record.Event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class OmegaSDK {

    private static final String TAG = "OmegaStandIn";

    private static final List<Event> TRACKED = Collections.synchronizedList(new ArrayList<Event>());
    private static final Map<String, Object> GLOBAL_KV = Collections.synchronizedMap(new HashMap<String, Object>());
    private static final String OMEGA_ID = UUID.randomUUID().toString().replace("-", "");

    private static volatile String uploadHost;
    private static volatile String channel;
    private static volatile String deviceId;

    private OmegaSDK() {
    }

    public static void init(Context context) {
        Log.i(TAG, "init");
    }

    public static void trackEvent(String eventId) {
        trackEvent(new Event(eventId, null, null));
    }

    public static void trackEvent(String eventId, String label) {
        trackEvent(new Event(eventId, label, null));
    }

    public static void trackEvent(String eventId, Map<String, ?> attrs) {
        trackEvent(new Event(eventId, null, attrs));
    }

    public static void trackEvent(String eventId, String label, Map<String, ?> attrs) {
        trackEvent(new Event(eventId, label, attrs));
    }

    public static void trackEvent(Event event) {
        if (event == null) {
            return;
        }
        TRACKED.add(event);
        Log.i(TAG, "trackEvent " + event);
    }

    /** Events tracked so far in this process. */
    public static List<Event> getTrackedEvents() {
        synchronized (TRACKED) {
            return new ArrayList<>(TRACKED);
        }
    }

    public static String getOmegaId() {
        return OMEGA_ID;
    }

    public static void setUploadHost(String host) {
        uploadHost = host;
    }

    public static void setDebugModel(boolean debug) {
    }

    public static void setChannel(String ch) {
        channel = ch;
    }

    public static void setDidiDeviceId(String id) {
        deviceId = id;
    }

    public static void setGetPhone(OmegaConfig.IGetPhone getter) {
    }

    public static void setGetUid(OmegaConfig.IGetUid getter) {
    }

    public static void setGetCityId(OmegaConfig.IGetCityId getter) {
    }

    public static void switchFullUIAutoTracker(boolean on) {
    }

    public static void putGlobalKV(String key, Object value) {
        GLOBAL_KV.put(key, value);
    }

    public static void removeGlobalKV(String key) {
        GLOBAL_KV.remove(key);
    }

    public static void startSession() {
    }

    public static void stopSession() {
    }

    public static void fireFragmentResumed(Object fragment) {
        Log.d(TAG, "fragment resumed " + fragment);
    }

    public static void fireFragmentPaused(Object fragment) {
        Log.d(TAG, "fragment paused " + fragment);
    }

    /** The real SDK injects its JS bridge; the stand-in only keeps the page's client. */
    public static void attachOmegaJS(WebView webView, WebViewClient client) {
        if (webView != null && client != null) {
            webView.setWebViewClient(client);
        }
    }
}
