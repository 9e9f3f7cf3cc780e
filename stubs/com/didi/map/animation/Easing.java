// Stand-in for the maker's map/navigation SDK class Easing (maker SDK, not in the tree).
package com.didi.map.animation;

public class Easing {
    public static double ease(long p0, float p1, float p2, long p3) { return 0; }
}
