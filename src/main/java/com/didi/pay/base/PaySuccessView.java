/*
 * Draws an animated success mark: a circle outline followed by a check stroke, each traced through
 * PathMeasure segments. The constructor sets up the paint and the first animator, and posts
 * initPath so the circle is sized from the laid-out width. playSuccess applies the current colour
 * and width and runs drawAnimator, which grows the circle. When it ends, finished is set, the
 * check path replaces the circle in pathMeasure, and checkAnimator runs progress from 0 to 1
 * again. onDraw reads the progress, pathMeasure and pathLength shared by both phases.
 */
package com.didi.pay.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.didi.pay.R;

public class PaySuccessView extends View {

    private Path circlePath;
    private Path checkPath;
    private Paint strokePaint;
    private PathMeasure pathMeasure;
    private float pathLength;
    private ValueAnimator drawAnimator;
    private ValueAnimator checkAnimator;
    private boolean finished;
    private float progress;

    /**
     * Holds a colour resource id that playSuccess resolves with getResources().getColor, so
     * setColor must be given a resource id rather than an ARGB value.
     */
    private int strokeColor = R.color.color_FF7F41;
    private float strokeWidth = 8f;
    private int viewSize;

    public PaySuccessView(Context context) {
        this(context, null);
    }

    public PaySuccessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaySuccessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
        initDrawAnimator();
        // Posting defers initPath until getWidth reflects the laid-out size. Until it runs,
        // checkPath is null and onDraw draws nothing.
        post(new Runnable() {
            @Override
            public void run() {
                initPath();
            }
        });
    }

    public void playSuccess() {
        // Width and colour are applied only here, so setColor and setStrokeWidth take effect at
        // the next playSuccess.
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(getResources().getColor(strokeColor));
        drawAnimator.start();
    }

    private void initPaint() {
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setAntiAlias(true);
    }

    private void initPath() {
        viewSize = getWidth();
        circlePath = new Path();
        // The radius is two thirds of half the width. For a 150 px view the centre is (75,75) and
        // the radius is 75/3×2 = 50.
        circlePath.addCircle(viewSize / 2, viewSize / 2, viewSize / 2 / 3f * 2, Path.Direction.CW);
        pathMeasure = new PathMeasure();
        pathMeasure.setPath(circlePath, false);
        pathLength = pathMeasure.getLength();
        checkPath = new Path();
    }

    private void initDrawAnimator() {
        drawAnimator = ValueAnimator.ofFloat(0, 1);
        drawAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        drawAnimator.setDuration(1000);
        drawAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        drawAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // From here on onDraw draws the whole circle. The check path must be measured
                // before checkAnimator starts, or its first frames would trace the circle again.
                finished = true;
                initCheckAnimator();
                buildCheckPath();
                checkAnimator.start();
            }
        });
    }

    private void initCheckAnimator() {
        checkAnimator = ValueAnimator.ofFloat(0, 1);
        checkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        checkAnimator.setDuration(1000);
        checkAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    private void buildCheckPath() {
        // Covers an animation that ends before the posted initPath has run.
        if (checkPath == null) {
            initPath();
        }
        Path path = new Path();
        // The check vertices are fractions of the width. For 150 px they are (45,75), (64.5,99)
        // and (112.5,60).
        path.moveTo((float) (viewSize * 0.3), (float) (viewSize * 0.5));
        path.lineTo((float) (viewSize * 0.43), (float) (viewSize * 0.66));
        path.lineTo((float) (viewSize * 0.75), (float) (viewSize * 0.4));
        // pathMeasure now measures the check; the circle is drawn whole from circlePath.
        pathMeasure.setPath(path, false);
        pathLength = pathMeasure.getLength();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);
        // If either side is AT_MOST, the view is a fixed 150×150. Otherwise it takes the smaller
        // spec size with a floor of 150, so EXACTLY 100×200 gives 150×150.
        boolean isWrapContent = wMode == MeasureSpec.AT_MOST || hMode == MeasureSpec.AT_MOST;
        int size = Math.min(wSize, hSize);
        if (!isWrapContent) {
            size = Math.max(size, 150);
            setMeasuredDimension(size, size);
        } else {
            setMeasuredDimension(150, 150);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (checkPath == null) return;
        if (finished) {
            canvas.drawPath(circlePath, strokePaint);
        }
        // checkPath is scratch output that is cleared each frame and then filled with the segment
        // from 0 to stop.
        checkPath.reset();
        checkPath.lineTo(0, 0);
        // For example, pathLength 314 at progress 0.5 draws the first 157 px.
        float stop = pathLength * progress;
        pathMeasure.getSegment(0, stop, checkPath, true);
        canvas.drawPath(checkPath, strokePaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels whichever animator is still running when the view leaves the window.
        if (drawAnimator != null && drawAnimator.isRunning()) {
            drawAnimator.cancel();
        }
        if (checkAnimator != null && checkAnimator.isRunning()) {
            checkAnimator.cancel();
        }
    }

    public void setColor(int color) {
        strokeColor = color;
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
    }
}
