// Stand-in for the Hummer JS engine's SDK entry: init with an optional config per namespace, and
// page contexts made in a layout.
package com.didi.hummer;

import android.app.Application;
import android.content.Context;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.render.style.HummerLayout;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
    private static final Map<String, b_2> CONFIGS = new HashMap<>();
    private static int jsEngine;

    public static void a(Context context) {
        a(context, null);
    }

    public static void a(Context context, b_2 config) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        e_2.a = app;
        if (app instanceof Application) {
            com.didi.hummer.adapter.navigator.impl.a_2.a().a((Application) app);
        }
        if (config != null) {
            CONFIGS.put(config.getNamespace(), config);
        }
    }

    /** Chooses the JS engine type. */
    public static void a(int engine) {
        jsEngine = engine;
    }

    public static int getJsEngine() {
        return jsEngine;
    }

    /** The config given for a namespace (null when none). */
    public static b_2 b(String namespace) {
        return CONFIGS.get(namespace);
    }

    /** A new page context in that layout. */
    public static HummerContext a(HummerLayout layout, String namespace) {
        return new HummerContext(layout, namespace);
    }
}
