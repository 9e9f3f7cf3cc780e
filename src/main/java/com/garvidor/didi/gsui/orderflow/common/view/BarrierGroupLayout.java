package com.garvidor.didi.gsui.orderflow.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Layout that groups the barrier views of an order: the first child is the passenger card, the
 * children after it are overlays (the serial-cancel strip) laid over it. While the barrier is up
 * the overlays show and the card below takes no touches.
 */
public class BarrierGroupLayout extends FrameLayout {

    private boolean barrier;

    public BarrierGroupLayout(Context context) {
        super(context);
    }

    public BarrierGroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarrierGroupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows or hides the overlays; while shown the card under them is not clickable.
     */
    public void setViewBarrier(boolean barrier) {
        this.barrier = barrier;
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(barrier ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows or hides the passenger card (the first child).
     */
    public void setShowBottom(boolean show) {
        if (getChildCount() > 0) {
            getChildAt(0).setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (barrier && getChildCount() > 1) {
            View overlay = getChildAt(getChildCount() - 1);
            // Touches inside the overlay still reach it; the rest is held back from the card.
            return ev.getY() < overlay.getTop() || ev.getY() > overlay.getBottom();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return barrier || super.onTouchEvent(event);
    }
}
