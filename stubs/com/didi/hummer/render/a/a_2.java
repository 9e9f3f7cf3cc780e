// Stand-in for the Hummer JS engine's dp to px conversion.
package com.didi.hummer.render.a;

import android.content.Context;

public class a_2 {
    public static int a(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
