package com.didi.map.destinationselector.utils;

public class DensityUtils {
    public static int dip2px(android.content.Context p0, int p1) { return 0; }
}
