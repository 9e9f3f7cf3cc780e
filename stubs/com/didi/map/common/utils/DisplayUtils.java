// Stand-in for the maker's map/navigation SDK class DisplayUtils (maker SDK, not in the tree).
package com.didi.map.common.utils;

public class DisplayUtils {
    public static float getDensity(android.content.Context p0) { return scale(p0); }
    public static float getDensityScale(android.content.Context p0) { return scale(p0); }
    /** The screen's width and height in pixels (a Point); null without a context. */
    public static Object getScreenSize(android.content.Context p0) {
        if (p0 == null) return null;
        android.util.DisplayMetrics m = p0.getResources().getDisplayMetrics();
        return new android.graphics.Point(m.widthPixels, m.heightPixels);
    }
    /** Nothing to keep: each call reads the context it is given. */
    public static Object init(android.content.Context p0) { return null; }
    /** Pixels per dp of the screen (1 without a context). */
    public static float scale(android.content.Context context) {
        return context == null ? 1f : context.getResources().getDisplayMetrics().density;
    }
}
