/*
 * A RatingBar that turns any touch event at or left of its own left edge into a cancel before
 * normal RatingBar handling, so dragging past that edge aborts the gesture.
 */
package com.didi.sdk.rating.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RatingBar;

public class StarView extends RatingBar {

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StarView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getX() <= 0) {
            event.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }
}
