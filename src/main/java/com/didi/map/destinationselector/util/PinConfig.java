package com.didi.map.destinationselector.util;

public class PinConfig {
    public static float getMinFenceZoom() { return 0; }
    public static boolean isAbsorbByServer() { return false; }
}
