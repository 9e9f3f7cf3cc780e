/*
 * Wraps an engine rotation: the constructor keeps the angles, pivot and depth and passes the same
 * five values to MapRotateAnimation, and setDuration stores the duration in the base class before
 * forwarding it to that engine animation.
 */
package com.didi.map.outer.model.animation;

import com.didi.map.core.animation.MapRotateAnimation;

public class RotateAnimation2 extends BaseAnimation {

    private float startAngle = 0.0f;

    private float endAngle = 0.0f;

    private float pivotX = 0.0f;

    private float pivotY = 0.0f;

    private float depth = 0.0f;

    public float getStartAngle() {
        return startAngle;
    }

    public float getEndAngle() {
        return endAngle;
    }

    public RotateAnimation2(float fromDegrees, float toDegrees, float pivotX,
            float pivotY, float depth) {
        super();
        this.startAngle = fromDegrees;
        this.endAngle = toDegrees;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.depth = depth;
        // super() leaves animation null, so the engine rotation is always built here; pivot and
        // depth are kept only in private fields with no getters.
        if (this.animation == null) {
            animation = new MapRotateAnimation(fromDegrees, toDegrees, pivotX,
                    pivotY, depth);
        }
    }

    @Override
    public void setDuration(long durationMillis) {
        super.setDuration(durationMillis);
        if (animation == null) {
            return;
        }
        animation.setDuration(durationMillis);
    }
}
