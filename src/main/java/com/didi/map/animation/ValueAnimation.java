package com.didi.map.animation;

/**
 * An animation of plain values (for example a fling's x and y offsets) that update() writes into
 * values on each step.
 */
public abstract class ValueAnimation extends BaseMapAnimation {

    public ValueAnimation(int animationType, double[] values) {
        super(animationType, values);
    }

    @Override
    public abstract boolean update();
}
