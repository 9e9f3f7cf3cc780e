package com.didi.drouter.context;

import android.app.Application;

/**
 * Holds the application the router was started with.
 */
public class DRouterContext {
    private static Application application;

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application app) {
        application = app;
    }
}
