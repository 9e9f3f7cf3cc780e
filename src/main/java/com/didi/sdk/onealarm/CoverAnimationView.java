/*
 * Draws a translucent dark layer over the whole view except a clear horizontal band from aboveEndY
 * to belowStartY, highlighting one area at a time. The setters store the edges without redrawing,
 * while offsetCover shifts both edges and redraws.
 */
package com.didi.sdk.onealarm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CoverAnimationView extends View {

    private Paint paint;
    private float aboveEndY;
    private float belowStartY;

    public CoverAnimationView(Context context) {
        super(context);
        paint = new Paint();
    }

    public CoverAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
    }

    public CoverAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
    }

    /**
     * Paints three full-width strips: dark from the top to aboveEndY, transparent between, and
     * dark from belowStartY to the bottom. The transparent paint leaves the middle uncovered.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(0x30000000);
        canvas.drawRect(0, 0, getWidth(), aboveEndY, paint);

        paint.setColor(Color.TRANSPARENT);
        canvas.drawRect(0, aboveEndY, getWidth(), belowStartY, paint);

        paint.setColor(0x30000000);
        canvas.drawRect(0, belowStartY, getWidth(), getHeight(), paint);
    }

    public void setAboveEndY(float aboveEndY) {
        this.aboveEndY = aboveEndY;
    }

    public void setBelowStartY(float belowStartY) {
        this.belowStartY = belowStartY;
    }

    /**
     * Adds the pixel distances to both edges, so positive values move the band down, then requests
     * a redraw.
     */
    public void offsetCover(int upDistance, int downDistance) {
        aboveEndY += upDistance;
        belowStartY += downDistance;
        invalidate();
    }
}
