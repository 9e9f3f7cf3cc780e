// Stand-in for the DiDi map engine V2's native Interpolation helpers (maker SDK, not in the tree):
// linear interpolation, done in Java here.
package com.didi.hawaii.mapsdkv2.jni;

public final class Interpolation {
    private Interpolation() {
    }

    public static float lerp(float a, float b, float fraction) {
        return a + (b - a) * fraction;
    }

    public static double lerp(double a, double b, float fraction) {
        return a + (b - a) * fraction;
    }
}
