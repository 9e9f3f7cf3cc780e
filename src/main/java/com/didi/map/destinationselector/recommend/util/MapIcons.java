package com.didi.map.destinationselector.recommend.util;

public class MapIcons {
    public static Object getZIndex(int p0) { return null; }
}
