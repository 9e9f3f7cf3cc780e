/*
 * A Scroller that runs every scroll for one configurable duration, 300 ms by default, with linear
 * easing when no interpolator is given.
 */
package com.didi.didipay.pay.util;

import android.content.Context;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

public class SmoothScroller extends Scroller {
    private int mDuration = 300;

    public SmoothScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public SmoothScroller(Context context) {
        this(context, new LinearInterpolator());
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is not used; mDuration always applies, so setDuration is the only
        // way to change the timing.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }
}
