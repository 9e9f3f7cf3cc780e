// Stand-in for the maker's safety one-SDK helper (com.didi.safety.onesdk.util): the app context, the
// current session and the gateway url. The host sets them with init / setCurrentSession.
package com.didi.safety.onesdk.util;

import android.content.Context;

import com.didi.safety.onesdk.OneSdkSession;
import com.didi.urlscheme.UrlScheme;

public final class OneSdkHelper {
    public static final String HOST = "security.service-d.example";

    private static Context appContext;
    private static OneSdkSession currentSession;

    private OneSdkHelper() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static OneSdkSession getCurrentSession() {
        return currentSession;
    }

    public static void setCurrentSession(OneSdkSession session) {
        currentSession = session;
    }

    public static String getString(int resId) {
        return appContext == null ? "" : appContext.getString(resId);
    }

    /**
     * The full url of a gateway path.
     */
    public static String buildUrl(String path) {
        String p = path == null ? "" : (path.startsWith("/") ? path : "/" + path);
        return UrlScheme.ensureScheme(HOST + p);
    }
}
