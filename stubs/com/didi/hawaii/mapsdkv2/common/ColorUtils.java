// Stand-in for the DiDi map engine V2's ColorUtils (maker SDK, not in the tree): a colour value of
// the map API as the engine's ARGB; a value without an alpha byte is taken as opaque.
package com.didi.hawaii.mapsdkv2.common;

public final class ColorUtils {
    private ColorUtils() {
    }

    public static int toArgb(int color) {
        return (color & 0xFF000000) == 0 ? (color | 0xFF000000) : color;
    }
}
