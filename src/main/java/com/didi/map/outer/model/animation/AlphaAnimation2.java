/*
 * Wraps an engine alpha animation: the constructor records the start and end opacity and builds a
 * MapAlphaAnimation from them, and setDuration keeps the wrapper's duration and the engine
 * animation's duration equal.
 */
package com.didi.map.outer.model.animation;

import com.didi.map.core.animation.MapAlphaAnimation;

public class AlphaAnimation2 extends BaseAnimation {

    private float fromAlpha;
    private float toAlpha;

    public float getFromAlpha() {
        return fromAlpha;
    }

    public float getToAlpha() {
        return toAlpha;
    }

    public AlphaAnimation2(float fromAlpha, float toAlpha) {
        super();
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
        // super() leaves animation null, so this branch always runs during construction.
        if (this.animation == null) {
            animation = new MapAlphaAnimation(fromAlpha, toAlpha);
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
