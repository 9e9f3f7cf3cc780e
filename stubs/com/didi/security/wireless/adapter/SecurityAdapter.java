// Stand-in for the wireless-security (anti-fraud, request signing) SDK: keeps the callback so SignInterceptor can sign.
package com.didi.security.wireless.adapter;

import android.app.Application;

public final class SecurityAdapter {

    public static final int INIT_OK = 0;

    private static volatile SecurityCallback callback;
    private static volatile Application application;

    private SecurityAdapter() {
    }

    public static void init(Application app, SecurityCallback cb) {
        application = app;
        callback = cb;
        if (cb != null) {
            cb.onInit(INIT_OK);
        }
    }

    public static SecurityCallback getCallback() {
        return callback;
    }

    public static boolean isInitialized() {
        return application != null;
    }
}
