// Stand-in for the maker's self-driving navigation SDK's helper (maker SDK, not in the tree): closes the
// open navigation screen.
package com.didi.nav.driving.sdk.core;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class SelfNaviHelper {
    private static WeakReference<Activity> current;

    public static void attach(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public static void detach(Activity activity) {
        if (current != null && current.get() == activity) {
            current = null;
        }
    }

    public static void destroy() {
        Activity a = current == null ? null : current.get();
        current = null;
        if (a != null && !a.isFinishing()) {
            a.finish();
        }
    }
}
