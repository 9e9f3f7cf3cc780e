/*
 * Draws a three-dot loading indicator in a fixed 120 by 40 pixel box and animates it by moving an
 * enlarged dot from left to right. frameIndex picks which dot, if any, is drawn large; a Runnable
 * posted to a Handler redraws and advances the frame every 200 ms until stopAnimation removes it.
 * startAnimation and stopAnimation both reset the frame to 0 and clear queued runs.
 */
package com.garvidor.didi.gsui.broadorder.ordercard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.didi.sdk.util.ResourcesHelper;
import com.garvidor.didi.gsui.R;

/**
 * Intro:"..." 动画View
 * 0.|  .  .
 * 1.#
 * 2.   #
 * 3.      #
 */

public class DotLoadingView extends View {

    private final int viewWidth = 120;
    private final int viewHeight = 40;

    private Paint dotPaint;
    private Paint highlightPaint;

    /**当前帧*/
    private int frameIndex = 0;

    private int firstDotX;
    private int secondDotX;
    private int thirdDotX;
    private int centerY;

    /**动画放大*/
    private float smallRadius = 8;
    private float largeRadius = 12;

    /**
     * Reflects only the start and stop calls, not whether the view is on screen.
     */
    private boolean  running = false;

    public DotLoadingView(Context context) {
        super(context);
        initPaints();
    }

    public DotLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public DotLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure specs are ignored, so the view is always 120 by 40 px whatever its layout
        // params ask for.
        setMeasuredDimension(viewWidth, viewHeight);
    }

    private void initPaints() {
        dotPaint = new Paint();
        dotPaint.setColor(ResourcesHelper.getColor(getContext(), R.color.title_bar_line_bg));
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);

        highlightPaint = new Paint();
        highlightPaint.setColor(ResourcesHelper.getColor(getContext(), R.color.title_bar_line_bg));
        highlightPaint.setStyle(Paint.Style.FILL);

        // Dot centers at x 20, 60 and 100, all at y 20.
        firstDotX = 20;
        secondDotX = viewWidth / 2;
        thirdDotX = viewWidth - 20;
        centerY = viewHeight / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(ResourcesHelper.getColor(getContext(), R.color.transparent));
        // Any frame value outside 0 to 3 draws only the background fill.
        switch (frameIndex) {
            case 0:
                canvas.drawCircle(firstDotX, centerY, smallRadius, dotPaint);
                canvas.drawCircle(secondDotX, centerY, smallRadius, dotPaint);
                canvas.drawCircle(thirdDotX, centerY, smallRadius, dotPaint);
                break;
            case 1:
                canvas.drawCircle(firstDotX, centerY, largeRadius, highlightPaint);
                canvas.drawCircle(secondDotX, centerY, smallRadius, dotPaint);
                canvas.drawCircle(thirdDotX, centerY, smallRadius, dotPaint);
                break;
            case 2:
                canvas.drawCircle(firstDotX, centerY, smallRadius, dotPaint);
                canvas.drawCircle(secondDotX, centerY, largeRadius, highlightPaint);
                canvas.drawCircle(thirdDotX, centerY, smallRadius, dotPaint);
                break;
            case 3:
                canvas.drawCircle(firstDotX, centerY, smallRadius, dotPaint);
                canvas.drawCircle(secondDotX, centerY, smallRadius, dotPaint);
                canvas.drawCircle(thirdDotX, centerY, largeRadius, highlightPaint);
                break;
        }
    }

    /**0 为静止帧，1 ,2, 3循环切换*/
    public void setFrame(int frameIndex) {
        this.frameIndex = frameIndex;
        invalidate();
    }

    Runnable animationTask = new Runnable() {
        @Override
        public void run() {
            // After a start the frames run 0, 1, 2, 3, 1, 2, 3 and so on, because the index wraps
            // from 4 back to 1; frame 0 appears only once.
            setFrame(frameIndex);
            //切换到下一帧
            frameIndex++;

            if (frameIndex >= 4) {
                frameIndex = 1;
            }
            handler.postDelayed(animationTask, 200);
        }
    };

    /**
     * Created with the view, on that thread's looper; the task posts itself back to it.
     */
    private Handler handler = new Handler();

    public void startAnimation() {
        running = true;
        frameIndex = 0;
        // Clearing pending runs first leaves one task queued, so repeated starts do not speed the
        // animation up.
        handler.removeCallbacks(animationTask);
        handler.post(animationTask);
    }

    public void stopAnimation() {
        running = false;
        frameIndex = 0;
        handler.removeCallbacks(animationTask);
    }

    public boolean isRunning() {
        return running;
    }
}
