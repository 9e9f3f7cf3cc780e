// Stand-in for the Hummer JS engine's pixel helper.
package com.didi.hummer.render.utility;

import android.content.Context;

public class PixelUtils {
    public static float px2dp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
