/*
 * Static getters return one shared Application and one SessionInfo per loaded class; each stays
 * null until something assigns it.
 */
package com.didi.ph.foundation.session;

import android.app.Application;

/**
 * Holder for Application and SessionInfo
 *
 */

public class AppHolder {

    private static Application application;

    private static SessionInfo sessionInfo;

    public static Application getApplication() {
        return application;
    }

    public static SessionInfo getSessionInfo() {
        return sessionInfo;
    }

}
