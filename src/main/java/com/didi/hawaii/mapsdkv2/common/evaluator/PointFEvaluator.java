/*
 * Interpolates a PointF between two points for Android animators, computing x and y separately
 * with Interpolation.lerp.
 */
package com.didi.hawaii.mapsdkv2.common.evaluator;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

import com.didi.hawaii.mapsdkv2.jni.Interpolation;

public class PointFEvaluator implements TypeEvaluator {
    /**
     * Filled on first use and overwritten on each later call, so every frame returns the same
     * PointF instance.
     */
    private PointF result;

    public PointF interpolate(float fraction, PointF a, PointF b) {
        float currentX = Interpolation.lerp(a.x, b.x, fraction);
        float currentY = Interpolation.lerp(a.y, b.y, fraction);
        if (result != null) {
            result.set(currentX, currentY);
        } else {
            result = new PointF(currentX, currentY);
        }
        return result;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return interpolate(fraction, (PointF) startValue, (PointF) endValue);
    }
}
