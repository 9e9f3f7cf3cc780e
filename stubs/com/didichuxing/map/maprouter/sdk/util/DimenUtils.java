// Stand-in for the maker's map router SDK's DimenUtils (maker SDK, not in the tree).
package com.didichuxing.map.maprouter.sdk.util;

import android.content.Context;

public class DimenUtils {
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
