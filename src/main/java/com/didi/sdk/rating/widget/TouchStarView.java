/*
 * A RatingBar that handles touches itself. On finger lift it turns the x position into a star
 * count from five equal slices of its width and reports that count to the listener. It never
 * passes the event to RatingBar, so touches do not change the rating here.
 */
package com.didi.sdk.rating.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RatingBar;

public class TouchStarView extends RatingBar {

    private int eachStarWidth;

    private OnTouchStarListener mListener;

    public interface OnTouchStarListener {
        void onTouchStar(int starCount);
    }

    public TouchStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchStarView(Context context) {
        super(context);
    }

    public void setOnTouchStarListener(OnTouchStarListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Indicator-only bars return false, so the event is not consumed.
        if (isIndicator()) {
            return false;
        }
        if (event.getX() <= 0) {
            event.setAction(MotionEvent.ACTION_CANCEL);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The division is in floating point. With width 500 each slice is 100, so a lift at x
            // = 250 gives ceil(2.5) = 3 stars, and so does x = 300.
            int count = (int) Math.ceil(event.getX() / eachStarWidth);
            if (mListener != null) {
                mListener.onTouchStar(count);
            }
        }
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        eachStarWidth = w / 5;
    }
}
