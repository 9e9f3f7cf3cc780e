// Stand-in for the OnePatch hot-patch SDK entry (com.didi.sdk.onehotpatch): no patch is ever installed here.
package com.didi.sdk.onehotpatch;

import android.content.Context;

public final class ONEPatchFacade {

    private static volatile boolean launched;

    private ONEPatchFacade() {
    }

    /** Would load an installed patch before the app's classes; with no patch store it only records the call. */
    public static void launch(Context context) {
        launched = context != null;
    }

    public static boolean isLaunched() {
        return launched;
    }
}
