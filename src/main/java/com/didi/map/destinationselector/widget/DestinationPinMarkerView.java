/*
 * Draws a map pin, a filled circle with a white center dot sitting on a vertical line, and picks
 * what to draw from the `state` field that the public methods set. `reset` and `setText` choose
 * static looks. `startLoading` runs an endless animation whose progress makes the two colors pulse
 * in and out of each other. `finishLoading` runs a one-shot animation that stretches and then
 * shrinks the view's layout height before calling the listener. Both animations hold the view
 * weakly and push progress in through `setLoading` or `setLoaded`, and each of those invalidates
 * so `onDraw` repaints.
 */
package com.didi.map.destinationselector.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.didi.map.destinationselector.util.DensityUtils;

import java.lang.ref.WeakReference;

/**
 * 大头针标记
 */
public class DestinationPinMarkerView extends View {
    private static final int STATE_NORMAL = 1;
    private static final int STATE_LOADING = 2;
    private static final int STATE_LOADED = 3;
    private static final int STATE_DISMISS = 4;
    private static final int STATE_TEXT = 5;
    /**
     * Chooses which draw method `onDraw` runs; it is package-private, and `reset`, `setText`,
     * `startLoading` and `finishLoading` write it.
     */
    int state = STATE_NORMAL;
    private int outerColor = Color.parseColor("#FFFFFF");
    private int primaryColor = Color.parseColor("#FC9153");
    private int strokeColor = Color.parseColor("#d37945");
    private int textColor = Color.parseColor("#FFFFFF");

    private Paint outerPaint = null;
    private Paint innerPaint = null;
    private Paint strokePaint = null;
    private Paint textPaint = null;

    private int dotRadius = 0;
    private int circleRadius = 0;
    private int centerOffset = 0; //圆心距离view顶部距离
    private int strokeWidth = 0;
    private int lineLength = 0;
    /**
     * Only `drawDismissing` reads this; it lifts the bottom end of the line by this many pixels.
     */
    private int shrinkOffset = 0;
    private int textSize = 0;
    private int bottomPadding = 0;
    private String text = null;

    private LoadingAnimation loadingAnimation = null;
    private LoadedAnimation loadedAnimation = null;

    /**
     * loading 动画进度, 状态值 [0, 1.0]
     */
    private float loadingProgress = 0;

    /**
     * loaded 动画进度, 状态值 [0, 1.0]
     */
    private float loadedProgress = 0;
    /**
     * These are computed on the first non-loaded `onMeasure` and then kept. `setLoaded` builds its
     * heights on them, so `onMeasure` must have run before the loaded animation starts.
     */
    private int totalHeight = 0;
    private int totalWidth = 0;

    public DestinationPinMarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotRadius = DensityUtils.dip2px(getContext(), 3); //内部点点半径
        circleRadius = DensityUtils.dip2px(getContext(), 11); //外圈点半径
        strokeWidth = DensityUtils.dip2px(getContext(), 2);  //点线线宽
        lineLength = DensityUtils.dip2px(getContext(), 14);  //点线长度
        textSize = DensityUtils.dip2px(getContext(), 10);
        shrinkOffset = DensityUtils.dip2px(getContext(), 6);
        bottomPadding = DensityUtils.dip2px(getContext(), 1);

        //外层点点
        outerPaint = new Paint();
        outerPaint.setAntiAlias(true);
        outerPaint.setColor(outerColor);
        //内层点点
        innerPaint = new Paint();
        innerPaint.setAntiAlias(true);
        innerPaint.setColor(primaryColor);
        //点点连线
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);
        // The round cap gives both ends of the line a rounded tip, so the bottom end looks like a
        // pin point.
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        //数字
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        // Center alignment makes the x passed to `drawText` the middle of the glyph, so
        // `getWidth() / 2` centers the letter.
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
    }

    public DestinationPinMarkerView(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In the loaded state the default measurement is used, so the layout-param height set by
        // `setLoaded` takes effect. Otherwise the size is fixed. For example, with circleRadius
        // 22, lineLength 28 and bottomPadding 2 px, the view is 44 wide and 74 tall.
        if (state == STATE_LOADED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            if (totalHeight == 0) {
                totalHeight = circleRadius * 2 + lineLength + bottomPadding;
            }
            if (totalWidth == 0) {
                totalWidth = circleRadius * 2;
            }
            setMeasuredDimension(totalWidth, totalHeight);
        }
    }

    public void reset() {
        clearAnimation();
        this.state = STATE_NORMAL;
        invalidate();
    }

    /**
     * Only the first character is kept, so "Home" is drawn as "H". A null or empty string falls
     * back to `reset`.
     */
    public void setText(String text) {
        if (!TextUtils.isEmpty(text)) {
            this.state = STATE_TEXT;
            this.text = text.substring(0, 1);
            invalidate();
        } else {
            reset();
        }
    }

    /**
     * `clearAnimation` first stops any loading or loaded animation still running, so only one
     * animation writes progress at a time.
     */
    public void startLoading() {
        clearAnimation();
        this.state = STATE_LOADING;
        this.loadingAnimation = new LoadingAnimation(this);
        this.loadingAnimation.setAnimationListener(new EmptyAnimationListener());
        startAnimation(this.loadingAnimation);
    }

    private void setLoading(float progress) {
        this.loadingProgress = progress;
        invalidate();
    }

    /**
     * Stops the loading animation and switches to the loaded look. The listener, which may be
     * null, is called once the 400 ms animation ends.
     */
    public void finishLoading(final OnLoadedListener listener) {
        clearAnimation();
        this.state = STATE_LOADED;
        this.loadedAnimation = new LoadedAnimation(this);
        this.loadedAnimation.setAnimationListener(new EmptyAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                if (listener != null) {
                    listener.onLoaded();
                }
            }
        });
        startAnimation(this.loadedAnimation);
    }

    /**
     * Layout height rises linearly from totalHeight to totalHeight+lineLength over the first half,
     * then falls back over the second half. At progress 0.25 or 0.75 it is
     * totalHeight+0.5×lineLength. This requires the view to already have layout params.
     */
    void setLoaded(float progress) {
        loadedProgress = progress;
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (progress >= 0 && progress < 0.5) {
            lp.width = totalWidth;
            lp.height = (int) (totalHeight + (progress / 0.5f) * lineLength);
        } else if (progress >= 0.5 && progress <= 1) {
            lp.width = totalWidth;
            lp.height = (int) (totalHeight + ((1 - progress) / 0.5f) * lineLength);
        }
        setLayoutParams(lp);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (state == STATE_NORMAL) {
            drawIdle(canvas);
        } else if (state == STATE_LOADING) {
            drawLoading(canvas);
        } else if (state == STATE_LOADED) {
            drawLoaded(canvas);
        } else if (state == STATE_DISMISS) {
            drawDismissing(canvas);
        } else if (state == STATE_TEXT) {
            drawText(canvas, text);
        } else {
            drawIdle(canvas);
        }
    }

    private void drawIdle(Canvas canvas) {
        // 线
        canvas.drawLine(getWidth() / 2.0f, circleRadius, getWidth() / 2.0f, getHeight() - bottomPadding, strokePaint);

        // primaryColor小圆
        innerPaint.setAlpha(255);
        canvas.drawCircle(getWidth() / 2.0f, circleRadius+ centerOffset, circleRadius, innerPaint);

        // 白色小点
        outerPaint.setAlpha(255);
        canvas.drawCircle(getWidth() / 2.0f, circleRadius + centerOffset, dotRadius, outerPaint);
    }

    /**
     * Progress is clamped to [0, 1] and then split into two halves.
     */
    private void drawLoading(Canvas canvas) {
        if (loadingProgress < 0) {
            loadingProgress = 0;
        }

        if (loadingProgress > 1) {
            loadingProgress = 1;
        }

        // 线
        canvas.drawLine(getWidth() / 2.0f, circleRadius, getWidth() / 2.0f, getHeight() - bottomPadding, strokePaint);

        // First half: over the primary circle, the white dot grows from dotRadius toward
        // circleRadius while a primary dot fades in on top. At progress 0.25 the white dot has
        // grown by half the gap and the primary dot's alpha is 127.
        if (loadingProgress >= 0 && loadingProgress < 0.5) {
            // primaryColor小圆
            innerPaint.setAlpha(255);
            canvas.drawCircle(getWidth() / 2.0f, circleRadius+ centerOffset, circleRadius, innerPaint);

            // 白色小点由小变大
            float dotGrowth = (loadingProgress / 0.5f) * (circleRadius - dotRadius);
            outerPaint.setAlpha(255);
            canvas.drawCircle(getWidth() / 2.0f, circleRadius + centerOffset, dotRadius + dotGrowth, outerPaint);

            // primaryColor小点由虚变实
            innerPaint.setAlpha((int) (255 * loadingProgress * 2));
            canvas.drawCircle(getWidth() / 2.0f, circleRadius + centerOffset, dotRadius, innerPaint);

        } else if (loadingProgress >= 0.5 && loadingProgress <= 1) {
            // 白色小圆
            outerPaint.setAlpha(255);
            canvas.drawCircle(getWidth() / 2.0f, circleRadius+ centerOffset, circleRadius, outerPaint);

            //primaryColor圆由小变大
            float circleGrowth = ((loadingProgress - 0.5f) / 0.5f) * (circleRadius - dotRadius);
            innerPaint.setAlpha(255);
            canvas.drawCircle(getWidth() / 2.0f, circleRadius + centerOffset, dotRadius + circleGrowth, innerPaint);

            //白色小点由虚变实
            outerPaint.setAlpha((int) (255 * (loadingProgress - 0.5) * 2));
            canvas.drawCircle(getWidth() / 2.0f, circleRadius + centerOffset, dotRadius, outerPaint);
        }
    }

    private void drawLoaded(Canvas canvas) {
        if (loadedProgress < 0) {
            loadedProgress = 0;
        }
        if (loadedProgress > 1) {
            loadedProgress = 1;
        }
        // First half of the loaded animation: the pin is drawn unchanged while `setLoaded`
        // stretches the view's height.
        if (loadedProgress >= 0 && loadedProgress < 0.5) {
            // 线
            canvas.drawLine(getWidth() / 2.0f, circleRadius, getWidth() / 2.0f, getHeight() - bottomPadding, strokePaint);

            //主色小圆
            innerPaint.setAlpha(255);
            canvas.drawCircle(getWidth() / 2.0f, circleRadius+ centerOffset, circleRadius, innerPaint);

            //白色小点
            outerPaint.setAlpha(255);
            canvas.drawCircle(getWidth() / 2.0f, circleRadius + centerOffset, dotRadius, outerPaint);

        } else if (loadedProgress >= 0.5 && loadedProgress <= 1) {
            float dy = 0;
            // The line's bottom end is raised by dy, which grows from 0 toward lineLength at
            // progress 0.75 and then returns to 0 at progress 1. At 0.6, dy is 0.4×lineLength.
            if (loadedProgress > 0.5 && loadedProgress <= 0.75) {
                dy = ((loadedProgress - 0.5f) / 0.25f) * lineLength;
            } else {
                dy = ((1 - loadedProgress) / 0.25f) * lineLength;
            }
            // 线
            canvas.drawLine(getWidth() / 2.0f, circleRadius, getWidth() / 2.0f, getHeight() - bottomPadding - dy, strokePaint);

            //主色小圆
            innerPaint.setAlpha(255);
            canvas.drawCircle(getWidth() / 2.0f, circleRadius+ centerOffset, circleRadius, innerPaint);

            //白色小点
            outerPaint.setAlpha(255);
            canvas.drawCircle(getWidth() / 2.0f, circleRadius + centerOffset, dotRadius, outerPaint);
        }

    }

    /**
     * Same as the idle look, except the line stops shrinkOffset pixels higher.
     */
    private void drawDismissing(Canvas canvas) {
        // 线
        canvas.drawLine(getWidth() / 2.0f, circleRadius, getWidth() / 2.0f, getHeight() - bottomPadding - shrinkOffset, strokePaint);

        // primaryColor小圆
        innerPaint.setAlpha(255);
        canvas.drawCircle(getWidth() / 2.0f, circleRadius+ centerOffset, circleRadius, innerPaint);

        // 白色小点
        outerPaint.setAlpha(255);
        canvas.drawCircle(getWidth() / 2.0f, circleRadius + centerOffset, dotRadius, outerPaint);
    }

    /**
     * Sets innerPaint back to opaque before drawing, so no alpha left by the last drawing carries
     * over.
     */
    private void drawText(Canvas canvas, String text) {
        // 线
        canvas.drawLine(getWidth() / 2.0f, circleRadius, getWidth() / 2.0f, getHeight() - bottomPadding, strokePaint);

        // primaryColor小圆
        innerPaint.setAlpha(255);
        canvas.drawCircle(getWidth() / 2.0f, circleRadius+ centerOffset, circleRadius, innerPaint);

        //数字
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Half the font's full height minus its bottom gives the baseline's offset from the glyph
        // box's vertical middle. With top −12 and bottom 3 that is 4.5, which puts the letter's
        // middle at y = circleRadius.
        float baseline = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        float textY = circleRadius + baseline;
        canvas.drawText(text, getWidth() / 2.0f, textY, textPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling and dropping the animations stops their callbacks from resizing or redrawing
        // a view that has left the window.
        if (this.loadingAnimation != null) {
            this.loadingAnimation.cancel();
            this.loadingAnimation = null;
        }
        if (this.loadedAnimation != null) {
            this.loadedAnimation.cancel();
            this.loadedAnimation = null;
        }

    }

    public interface OnLoadedListener {
        void onLoaded();
    }

    /**
     * The animation keeps the view only through a `WeakReference`, so it never keeps a discarded
     * view alive.
     */
    static class LoadingAnimation extends Animation {
        private static int duration = 1000;
        private WeakReference<DestinationPinMarkerView> viewRef;

        private LoadingAnimation(DestinationPinMarkerView view) {
            this.viewRef = null;
            this.viewRef = new WeakReference<>(view);
        }

        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // The framework calls `initialize` before the first frame. A repeat count of −1 means
            // the animation never ends: with linear timing it restarts every 1000 ms and sweeps
            // `loadingProgress` from 0 to 1 each cycle.
            this.setDuration((long) duration);
            this.setRepeatCount(-1);
            this.setRepeatMode(Animation.RESTART);
            this.setInterpolator(new LinearInterpolator());
        }

        protected void applyTransformation(float interpolatedTime, Transformation t) {
            DestinationPinMarkerView view = this.viewRef.get();
            if (view != null) {
                view.setLoading(interpolatedTime);
            }
        }
    }

    /**
     * A single 400 ms run with an accelerating interpolator, so the stretch starts slowly and the
     * shrink at the end is fastest.
     */
    static class LoadedAnimation extends Animation {
        private static int duration = 400;
        private WeakReference<DestinationPinMarkerView> viewRef;

        private LoadedAnimation(DestinationPinMarkerView view) {
            this.viewRef = null;
            this.viewRef = new WeakReference<>(view);
        }

        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            this.setDuration((long) duration);
            this.setRepeatCount(0);
            this.setInterpolator(new AccelerateInterpolator());
        }

        protected void applyTransformation(float interpolatedTime, Transformation t) {
            DestinationPinMarkerView view = this.viewRef.get();
            if (view != null) {
                view.setLoaded(interpolatedTime);
            }

        }
    }

    /**
     * A no-op listener that `finishLoading` subclasses to override only `onAnimationEnd`.
     */
    static class EmptyAnimationListener implements Animation.AnimationListener {
        public EmptyAnimationListener() {
        }

        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
        }

        public void onAnimationRepeat(Animation animation) {
        }
    }
}
