// Stand-in for the Beatles IM SDK: the engine's resource lookup (strings of the app).
package com.didi.beatles.im.resource;

import android.content.Context;

public final class IMResource {

    private static Context context;

    private IMResource() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static String getString(int resId) {
        return context == null ? "" : context.getString(resId);
    }
}
