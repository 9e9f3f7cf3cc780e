/*
 * Turns an animated PointF range into per-frame offsets. It keeps the running offset between
 * calls, so each result is the step taken since the previous frame.
 */
package com.didi.hawaii.mapsdkv2.common.evaluator;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class PointFDeltaEvaluator implements TypeEvaluator {

    private PointF result;
    /**
     * Running offset from a as of the last call. It is never reset, so one instance serves a
     * single run of fractions starting from zero.
     */
    private PointF lastDelta = new PointF();

    // Returns the offset covered since the previous call, not the absolute position.
    public PointF interpolateDelta(float fraction, PointF a, PointF b) {
        // Example: a=(0,0) and b=(10,0). Fraction 0.3 gives offset 3 and delta 3; fraction 0.5
        // then gives offset 5 and delta 2. A fraction that goes down yields a negative delta.
        float currentX = fraction * (b.x - a.x);
        float currentY = fraction * (b.y - a.y);
        float deltaX = currentX - lastDelta.x;
        float deltaY = currentY - lastDelta.y;
        if (result != null) {
            result.set(deltaX, deltaY);
        } else {
            result = new PointF(deltaX, deltaY);
        }
        lastDelta.set(currentX, currentY);
        return result;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return interpolateDelta(fraction, (PointF) startValue, (PointF) endValue);
    }
}
