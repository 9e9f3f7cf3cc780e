// Stand-in for the maker's security one-SDK initializer (device and risk SDK set up at app start). The
// SDK is not on this machine: init only keeps the application context for the SDK's later users.
package com.didi.security.onesdk;

import android.content.Context;

public final class OneSdkInitializer {
    private static volatile Context appContext;

    private OneSdkInitializer() {
    }

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static boolean isInitialized() {
        return appContext != null;
    }
}
