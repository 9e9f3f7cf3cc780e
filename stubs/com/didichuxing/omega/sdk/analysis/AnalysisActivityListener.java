// Stand-in for the Omega analytics SDK's activity tracker (foreground state of the app).
package com.didichuxing.omega.sdk.analysis;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app counts as in the foreground until told otherwise (the stand-in is not hooked into the
 * activity lifecycle).
 */
public final class AnalysisActivityListener {

    private static final List<AppStateListener> LISTENERS = new CopyOnWriteArrayList<>();

    private static volatile boolean appIn = true;

    private AnalysisActivityListener() {
    }

    public static boolean isAppIn() {
        return appIn;
    }

    public static void setAppIn(boolean in) {
        if (appIn == in) {
            return;
        }
        appIn = in;
        for (AppStateListener l : LISTENERS) {
            if (in) {
                l.applicationForegrounded();
            } else {
                l.applicationBackgrounded();
            }
        }
    }

    public static void addAppStateListener(AppStateListener l) {
        if (l != null) {
            LISTENERS.add(l);
        }
    }

    public static void removeAppStateListener(AppStateListener l) {
        LISTENERS.remove(l);
    }
}
