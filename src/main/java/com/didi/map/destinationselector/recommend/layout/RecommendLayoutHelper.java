package com.didi.map.destinationselector.recommend.layout;

public class RecommendLayoutHelper {
    public static Object layoutPins(java.util.List p0, int p1) { return null; }
}
