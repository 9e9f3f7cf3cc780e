// Stand-in for the maker's map engine V2's MapUtils (maker SDK, not in the tree): the tile scale of a
// zoom level (pixels at the zoom per level-20 pixel) and colour alpha.
package com.didi.hawaii.mapsdkv2.common;

public class MapUtils {

    public static double getScale(int zoom) {
        return Math.pow(2, zoom - 20);
    }

    /** The colour with its alpha multiplied by opacity (0..1). */
    public static int applyAlpha(float opacity, int color) {
        int a = Math.round(((color >>> 24) & 0xFF) * Math.max(0f, Math.min(1f, opacity)));
        return (a << 24) | (color & 0x00FFFFFF);
    }
}
