// Stand-in for the dynamic-module (hot patch / plugin) download manager: keeps the parameters and listeners; with no
// module server (empty host) start() finds no modules.
package com.didi.dynamic.manager;

import android.content.Context;
import android.util.SparseArray;

import java.io.File;

public final class DynamicModuleManager {

    public interface DownloadListener {
        void onDownloaded(String moduleName, File file);
    }

    private static volatile String host = "";
    private static DynamicModuleManager instance;

    private final Context context;
    private final SparseArray<DownloadListener> listeners = new SparseArray<>();
    private String appKey;
    private String phone;
    private int cityId;
    private double lat;
    private double lng;
    private String token;
    private volatile boolean started;

    private DynamicModuleManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void setHost(String h) {
        host = h == null ? "" : h;
    }

    public static String getHost() {
        return host;
    }

    public static synchronized DynamicModuleManager getInstance(Context context) {
        if (instance == null) {
            instance = new DynamicModuleManager(context);
        }
        return instance;
    }

    public void setParams(String appKey, String phone, int cityId, double lat, double lng, String token) {
        this.appKey = appKey;
        this.phone = phone;
        this.cityId = cityId;
        this.lat = lat;
        this.lng = lng;
        this.token = token;
    }

    public synchronized void addDownloadListener(int type, DownloadListener listener) {
        listeners.put(type, listener);
    }

    public synchronized DownloadListener getDownloadListener(int type) {
        return listeners.get(type);
    }

    /** Starts the module check; without a module host nothing is downloaded. */
    public void start() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }
}
