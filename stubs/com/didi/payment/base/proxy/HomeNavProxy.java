// Stand-in for the com.didi.payment.base.proxy SDK (not in the tree): the host app's way back to its home page.
package com.didi.payment.base.proxy;

import android.app.Activity;

public class HomeNavProxy {
    public interface Navigator {
        void backToHome(Activity activity, boolean clearTop);
    }

    private static Navigator navigator;

    /** The host registers its navigator; null when none is registered. */
    public static void setNavigator(Navigator nav) { navigator = nav; }

    public static Navigator getNavigator() { return navigator; }
}
