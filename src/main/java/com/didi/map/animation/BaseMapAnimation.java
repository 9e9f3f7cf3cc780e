package com.didi.map.animation;

/**
 * A camera animation run by the map camera one step per frame: update() computes the next step and
 * returns true once the animation has reached its end.
 */
public abstract class BaseMapAnimation {
    protected final int animationType;
    protected double[] values;
    private boolean finished = false;

    protected BaseMapAnimation(int animationType, double[] values) {
        this.animationType = animationType;
        this.values = values;
    }

    protected abstract boolean update();

    /** Runs one step; true once the animation has finished. */
    public boolean step() {
        if (!finished) {
            finished = update();
        }
        return finished;
    }

    public boolean isFinished() {
        return finished;
    }

    public int getAnimationType() {
        return animationType;
    }

    public double[] getValues() {
        return values;
    }

    /** Called when the animation is stopped before its end. */
    public void onStop() {
        finished = true;
    }

    public void reset() {
        finished = false;
    }
}
