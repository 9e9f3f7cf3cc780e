package com.didi.map.destinationselector.recommend.util;

public class MapIcons {
    public static int getZIndex(int p0) { return 0; }
}
