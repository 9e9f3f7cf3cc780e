// Stand-in for the maker's map engine animation (maker SDK, not in the tree): a value animation the
// engine drives frame by frame. Nothing is drawn here, so starting one runs it to its end at once and
// hands the end values to the property listener.
package com.didi.map.core.animation;

import android.view.animation.Interpolator;

import com.didi.map.core.point.GeoPoint;

public class MapAnimation {
    protected long duration;
    protected Interpolator interpolator;
    protected SetAnimatePropertyListener propertyListener;
    private boolean running;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setAnimationProperty(SetAnimatePropertyListener listener) {
        this.propertyListener = listener;
    }

    /** Starts between two map points (either may be null); the end state is applied at once. */
    public boolean startAnimation(GeoPoint from, GeoPoint to) {
        running = true;
        applyEnd(to);
        running = false;
        return true;
    }

    public void stopAnimation() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    /** Hands the animation's end values to the listener. */
    protected void applyEnd(GeoPoint to) {
    }

    public interface SetAnimatePropertyListener {
        void setAlpha(float alpha);

        void setPosition(int x, int y);

        void setRatio(float ratio);

        void setRotate(float fromDeg, float toDeg, float x, float y);

        void setScale(float x, float y);
    }
}
