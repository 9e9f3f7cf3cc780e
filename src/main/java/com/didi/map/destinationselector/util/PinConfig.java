package com.didi.map.destinationselector.util;

/**
 * Settings of the destination pin: the smallest zoom at which a fence is shown whole, and whether
 * the server marks the point the pin snaps to (is_recommend_absorb) rather than the nearest one.
 */
public class PinConfig {
    private static float minFenceZoom = 16f;
    private static boolean absorbByServer = true;

    public static float getMinFenceZoom() {
        return minFenceZoom;
    }

    public static boolean isAbsorbByServer() {
        return absorbByServer;
    }

    public static void setAbsorbByServer(boolean byServer) {
        absorbByServer = byServer;
    }
}
