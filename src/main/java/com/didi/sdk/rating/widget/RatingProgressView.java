/*
 * Draws a three-dot indicator that enlarges one dot at a time and moves to the next dot every 300
 * ms. init reads the color, both radii, the spacing and the dots' vertical position from
 * resources. onDraw paints the current frame and advances index, and a posted runnable invalidates
 * the view to trigger the next onDraw.
 */
package com.didi.sdk.rating.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.didi.sdk.rating.R;

public class RatingProgressView extends View {
    private Paint paint;

    private int activeRadius;
    private int normalRadius;

    private int margin;
    private int paddingTop;

    public RatingProgressView(Context context) {
        super(context);
        init(context);
    }

    public RatingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RatingProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.one_rating_progress_circle));
        paint.setAntiAlias(true);
        activeRadius = context.getResources().getDimensionPixelSize(R.dimen.one_rating_progress_item_radius_active);
        normalRadius = context.getResources().getDimensionPixelSize(R.dimen.one_rating_progress_item_radius_normal);
        margin = context.getResources().getDimensionPixelSize(R.dimen.one_rating_progress_item_margin);
        paddingTop = context.getResources().getDimensionPixelSize(R.dimen.one_rating_progress_item_padding);
    }

    /**
     * Selects which of the three dots is drawn with the larger radius. It stays in 0..2 because
     * onDraw wraps it modulo 3.
     */
    private int index = 0;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (index == 0) {
            // Dot centers are margin + 2 * activeRadius apart around the horizontal middle, all at
            // y = paddingTop. With width 100, margin 4 and activeRadius 6, the centers fall at x =
            // 34, 50 and 66.
            int center = width / 2;
            canvas.drawCircle(center - margin - 2 * activeRadius, paddingTop, activeRadius, paint);
            canvas.drawCircle(center, paddingTop, normalRadius, paint);
            canvas.drawCircle(center + margin + 2 * activeRadius, paddingTop, normalRadius, paint);
        } else if (index == 1) {
            int center = width / 2;
            canvas.drawCircle(center - margin - 2 * activeRadius, paddingTop, normalRadius, paint);
            canvas.drawCircle(center , paddingTop, activeRadius, paint);
            canvas.drawCircle(center + margin + 2 * activeRadius, paddingTop, normalRadius, paint);
        } else if (index == 2) {
            int center = width / 2;
            canvas.drawCircle(center - margin - 2 * activeRadius, paddingTop, normalRadius, paint);
            canvas.drawCircle(center , paddingTop, normalRadius, paint);
            canvas.drawCircle(center + margin + 2 * activeRadius, paddingTop, activeRadius, paint);
        }
        canvas.drawCircle(width, height, activeRadius, paint);

        // Advancing after drawing means the next frame enlarges the following dot in the order 0,
        // 1, 2, then back to 0.
        index ++;
        index = index % 3;
        // Each draw replaces the pending invalidate with one in 300 ms, so one frame is pending at
        // a time and the animation runs for as long as the view keeps being drawn.
        removeCallbacks(runnable);
        postDelayed(runnable, 300);
    }

    /**
     * Only invalidates the view; the frame change itself happens in the resulting onDraw call.
     */
    private Runnable runnable= new Runnable() {  
        @Override  
        public void run() {  
            invalidate();  
        }  
    }; 
}
