package com.didi.map.destinationselector.recommend.util;

public class PoiNames {
    public static CharSequence format(String p0, int[] p1) { return null; }
}
