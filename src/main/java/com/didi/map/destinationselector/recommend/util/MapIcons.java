package com.didi.map.destinationselector.recommend.util;

/**
 * Drawing order of the selector's overlays: a higher level is drawn above a lower one.
 */
public class MapIcons {
    /** Base of the selector's z indexes, above the map's own overlays. */
    private static final int BASE_Z_INDEX = 100;

    public static int getZIndex(int level) {
        return BASE_Z_INDEX + level;
    }
}
