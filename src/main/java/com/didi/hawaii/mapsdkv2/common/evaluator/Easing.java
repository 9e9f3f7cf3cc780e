package com.didi.hawaii.mapsdkv2.common.evaluator;

/**
 * Easing curves for camera values. linear moves at an even pace from a to b.
 */
public abstract class Easing {

    public static final Easing linear = new Easing() {
        @Override
        public float interpolate(float fraction, float a, float b) {
            return a + (b - a) * fraction;
        }
    };

    public abstract float interpolate(float fraction, float a, float b);
}
