// Stand-in for the OneHybrid engine's offline-package resource manager: no offline packages, pages load from the net.
package com.didi.onehybrid.resource;

import android.content.Context;

public final class ResourceManager {

    private static volatile Context context;

    private ResourceManager() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static boolean isInitialized() {
        return context != null;
    }
}
