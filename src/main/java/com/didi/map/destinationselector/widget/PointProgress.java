/*
 * A three-dot loading indicator that animates itself from construction. A 600 ms endless linear
 * animation feeds progress 0–1 into `setProgress`, which invalidates. `drawProgress` then splits
 * progress into thirds; in each third one dot grows large and dark, the previous one shrinks back
 * to small and light, and the third stays put. The large dark dot therefore moves from left to
 * right and wraps around. Sizes come from the width in `onLayout`.
 */
package com.didi.map.destinationselector.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;

/**
 * 白色小圆点加载动画
 * 1.白色小圆点 3
 * 2.间隔长度 9
 * 3.灰色小圆点 2
 */
public class PointProgress extends View {

    /**
     * Grey levels written equally to R, G and B: the small dots use the light level and the large
     * dot the dark one.
     */
    private int lightShade = 0xEE;
    private int darkShade = 0xCC;
    private Paint paint = null;
    private int smallRadius = 0;
    private int largeRadius = 0;
    private int dotSpacing = 0;
    private int centerY = 0;
    private float progress = 0;

    public PointProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);

        PointProgressAnimation animation = new PointProgressAnimation(this);
        startAnimation(animation);
    }

    public PointProgress(Context context) {
        this(context, null);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The width is split into 24 units: 3 + 9 + 9 + 3 from the first dot's edge to the last
        // dot's edge. With a width of 48, the unit is 2, the radii are 4 and 6, the spacing is 18
        // and the centers sit at 6, 24 and 42, so the right dot ends exactly at 48.
        float dpUnit = getWidth()/24.0f;
        smallRadius = (int) (dpUnit * 2);
        largeRadius = (int) (dpUnit * 3);
        dotSpacing = (int) (dpUnit * 9);
        centerY = getHeight() / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProgress(canvas);
    }

    private void drawProgress(Canvas canvas) {
        // The shade gap is 0x22, or 34. At tp 0.5 a dot fading from light to dark has a level of
        // 238 − 17 = 221.
        int dColor = lightShade - darkShade;
        int dRadius = largeRadius - smallRadius;
        // First third: dot one grows and darkens, dot three shrinks and lightens, and dot two
        // stays small and light.
        if (progress <= 0.33333334f) {
            float tp = progress / 0.33333334f;
            int x1 = (int) (lightShade - dColor * tp);
            paint.setColor(Color.argb(255, x1, x1, x1));
            canvas.drawCircle(largeRadius, centerY, smallRadius + dRadius * tp, paint);

            paint.setColor(Color.argb(255, lightShade, lightShade, lightShade));
            canvas.drawCircle(largeRadius + dotSpacing, centerY, smallRadius, paint);

            int x2 = (int) (darkShade + dColor * tp);
            paint.setColor(Color.argb(255, x2, x2, x2));
            canvas.drawCircle(largeRadius + dotSpacing * 2, centerY, largeRadius - dRadius * tp, paint);
        } else if (progress > 0.33333334f && progress <= 0.6666667f) {
            float tp = (progress - 0.33333334f) / 0.33333334f;
            int x1 = (int) (darkShade + dColor * tp);
            paint.setColor(Color.argb(255, x1, x1, x1));
            canvas.drawCircle(largeRadius, centerY, largeRadius - dRadius * tp, paint);

            int x2 = (int) (lightShade - dColor * tp);
            paint.setColor(Color.argb(255, x2, x2, x2));
            canvas.drawCircle(largeRadius + dotSpacing, centerY, smallRadius + dRadius * tp, paint);

            paint.setColor(Color.argb(255, lightShade, lightShade, lightShade));
            canvas.drawCircle(largeRadius + dotSpacing * 2, centerY, smallRadius, paint);
        } else {
            // Last third: it passes from the second position to the third. The restart at progress
            // 0 then hands it back to the first, whose radius and shade pick up from small and
            // light.
            float tp = (progress - 0.6666667f) / 0.33333334f;
            paint.setColor(Color.argb(255, lightShade, lightShade, lightShade));
            canvas.drawCircle(largeRadius, centerY, smallRadius, paint);

            int x1 = (int) (darkShade + dColor * tp);
            paint.setColor(Color.argb(255, x1, x1, x1));
            canvas.drawCircle(largeRadius + dotSpacing, centerY, largeRadius - dRadius * tp, paint);

            int x2 = (int) (lightShade - dColor * tp);
            paint.setColor(Color.argb(255, x2, x2, x2));
            canvas.drawCircle(largeRadius + dotSpacing * 2, centerY, smallRadius + dRadius * tp, paint);
        }
    }

    private void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * The animation holds the view weakly and is started in the constructor, so it runs whenever
     * the view is drawn and doesn't keep a discarded view alive.
     */
    static class PointProgressAnimation extends Animation {
        private static int duration = 600;
        private WeakReference<PointProgress> progressRef = null;

        private PointProgressAnimation(PointProgress progress) {
            progressRef = new WeakReference<PointProgress>(progress);
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            setDuration(duration);
            setRepeatCount(Animation.INFINITE);
            setRepeatMode(Animation.RESTART);
            setInterpolator(new LinearInterpolator());
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            PointProgress progress = progressRef.get();
            if (progress != null) {
                progress.setProgress(interpolatedTime);
            }
        }
    }
}
