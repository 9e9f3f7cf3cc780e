// Stand-in for the maker's map router SDK's WindowFocusHelper (maker SDK, not in the tree): remembers
// whether the order screen holding the router map has the window focus.
package com.didichuxing.map.maprouter.sdk.base;

import android.app.Activity;

public class WindowFocusHelper {
    private static boolean focused;

    public static void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        focused = hasFocus;
    }

    public static boolean isFocused() {
        return focused;
    }
}
