// Stand-in for the DiDi map/navigation SDK class DisplayUtils (maker SDK, not in the tree).
package com.didi.map.common.utils;

public class DisplayUtils {
    public static Object getDensity(android.content.Context p0) { return null; }
    public static float getDensityScale(android.content.Context p0) { return 0; }
    public static Object getScreenSize(android.content.Context p0) { return null; }
    public static Object init(android.content.Context p0) { return null; }
}
