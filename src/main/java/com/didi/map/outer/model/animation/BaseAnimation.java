/*
 * Base for the map animation wrappers: it stores the duration, and subclasses put the engine-side
 * MapAnimation in the public animation field, which AnimationSet2 reads to link children.
 */
package com.didi.map.outer.model.animation;

import android.view.animation.Interpolator;

import com.didi.map.core.animation.MapAnimation;

public abstract class BaseAnimation {
    private long duration;
    private Interpolator interpolator;

    public MapAnimation animation = null;

    public long getDuration() {
        return duration;
    }

    public Interpolator getInterpolator() {
        return interpolator;
    }

    public void setDuration(long durationMillis) {
        this.duration = durationMillis;
    }

    public interface AnimationListener {
        void onStart();

        void onEnd();
    }
}
