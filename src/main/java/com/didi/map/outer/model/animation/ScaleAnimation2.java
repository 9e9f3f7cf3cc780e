/*
 * Holds scale and pivot values for a scale animation; no code here assigns them or the animation
 * field, so setDuration only records the duration unless animation was set through the public
 * field.
 */
package com.didi.map.outer.model.animation;

public class ScaleAnimation2 extends BaseAnimation {

    private float fromScale;

    private float toScale;

    private float pivotX;

    private float pivotY;

    public float getFromScale() {
        return fromScale;
    }

    public float getToScale() {
        return toScale;
    }

    public float getPivotX() {
        return pivotX;
    }

    public float getPivotY() {
        return pivotY;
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
