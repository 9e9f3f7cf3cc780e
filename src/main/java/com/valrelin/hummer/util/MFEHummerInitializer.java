/*
 * Initialises the framework through a_2.a, passing the b_2 config when one is given.
 */
package com.valrelin.hummer.util;

import android.content.Context;

import com.didi.hummer.b_2;

public class MFEHummerInitializer {
    public static void init(Context context, b_2 config) {
        // A null config uses the one-argument overload.
        if (config == null) {
            com.didi.hummer.a_2.a(context);
        } else {
             com.didi.hummer.a_2.a(context, config);
        }
    }
}
