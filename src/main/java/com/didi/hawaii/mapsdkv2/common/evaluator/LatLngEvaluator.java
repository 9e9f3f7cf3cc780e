/*
 * Interpolates a map coordinate for Android animators, computing longitude and latitude separately
 * with Interpolation.lerp and writing both into one LatLng kept between calls.
 */
package com.didi.hawaii.mapsdkv2.common.evaluator;

import android.animation.TypeEvaluator;

import com.didi.hawaii.mapsdkv2.jni.Interpolation;
import com.didi.map.outer.model.LatLng;

public class LatLngEvaluator implements TypeEvaluator {

    /**
     * Created on the first call and overwritten in place after that, so every call returns the
     * same object; a caller that stores it will see it change on the next frame.
     */
    private LatLng result;

    public LatLng interpolate(float fraction, LatLng a, LatLng b) {
        double currentLng = Interpolation.lerp(a.longitude, b.longitude, fraction);
        double currentLat = Interpolation.lerp(a.latitude, b.latitude, fraction);

        if (result != null) {
            result.longitude = currentLng;
            result.latitude = currentLat;
        } else {
            result = new LatLng(currentLat, currentLng);
        }
        return result;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return interpolate(fraction, (LatLng) startValue, (LatLng) endValue);
    }
}
