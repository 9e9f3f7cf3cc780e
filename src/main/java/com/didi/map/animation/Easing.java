package com.didi.map.animation;

/** Easing curves for camera animations. */
public class Easing {

    /**
     * Quadratic ease-out: the value at time t of a change from begin by change over duration,
     * fast at first and slowing to the end.
     */
    public static double ease(long t, float begin, float change, long duration) {
        if (duration <= 0 || t >= duration) {
            return begin + change;
        }
        double ratio = (double) t / duration;
        return -change * ratio * (ratio - 2) + begin;
    }
}
