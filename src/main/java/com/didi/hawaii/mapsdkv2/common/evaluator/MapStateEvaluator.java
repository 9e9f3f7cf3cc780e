/*
 * Interpolates a whole camera state (center, level, rotation and overlook) between two MapState
 * values for an animator, and fills one reused MapState as the result.
 */
package com.didi.hawaii.mapsdkv2.common.evaluator;

import android.animation.TypeEvaluator;

import com.didi.hawaii.mapsdkv2.core.MapState;
import com.didi.hawaii.mapsdkv2.jni.Interpolation;
import com.didi.map.outer.model.LatLng;

public final class MapStateEvaluator implements TypeEvaluator {

    /**
     * Has its own LatLngEvaluator, so the center placed in the result is that evaluator's reused
     * LatLng.
     */
    private final LatLngEvaluator latLngEvaluator = new LatLngEvaluator();
    private final Easing interpolator = Easing.linear;
    private MapState result;
    // when set, center and rotation take the end value right away
    private boolean snapToEnd = false;

    public MapStateEvaluator() {
    }

    public MapStateEvaluator(boolean snapToEnd) {
        this.snapToEnd = snapToEnd;
    }

    /**
     * Level and overlook always follow fraction. When snapToEnd is set, center and rotation come
     * straight from b, so the camera jumps there on the first frame while zoom and tilt still
     * animate.
     */
    public MapState interpolate(float fraction, MapState a, MapState b) {
        LatLng currentLatLng = b.getCenter();
        if (!snapToEnd) {
            currentLatLng = latLngEvaluator.interpolate(fraction, a.getCenter(), b.getCenter());
        }
        float currentMapLevel = Interpolation.lerp(a.getLevel(), b.getLevel(), fraction);
        float a_rotate = b.getRotate();
        if (!snapToEnd) {
            a_rotate = interpolator.interpolate(fraction, a.getRotate(), b.getRotate());
        }
        float a_overlook = Interpolation.lerp(a.getOverlook(), b.getOverlook(), fraction);
        // The first call builds the MapState and later calls refill it through set, so callers get
        // the same instance back each time.
        if (result != null) {
            result.set(currentLatLng, currentMapLevel, a_rotate, a_overlook);
        } else {
            result = new MapState(currentLatLng, currentMapLevel, a_rotate, a_overlook);
        }
        return result;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return interpolate(fraction, (MapState) startValue, (MapState) endValue);
    }
}
