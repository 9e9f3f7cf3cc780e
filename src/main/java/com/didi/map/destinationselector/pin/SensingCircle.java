/*
 * Animates rings around a map point by adding Circle overlays and updating their radius and colour
 * every 50 ms from a main-looper Handler. Each CircleDrawer pairs one Circle with an Animator2,
 * whose frame offset yields a pixel radius, converted to meters through the map projection, and an
 * alpha. startPulse runs two drawers until stop; showAndFade runs only the first and schedules its
 * own stop after minRadius milliseconds. stop removes the overlays and discards the handler.
 */
package com.didi.map.destinationselector.pin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import com.didi.common.map.Map;
import com.didi.common.map.Projection;
import com.didi.common.map.model.Circle;
import com.didi.common.map.model.CircleOptions;
import com.didi.common.map.model.LatLng;
import com.didi.map.destinationselector.R;
import com.didi.map.destinationselector.recommend.util.MapIcons;
import com.didi.map.destinationselector.util.DensityUtils;

public class SensingCircle {

    private final int maxAlpha = 255;
    private final float alphaScale = 0.6f; //alpha缩放-百分比
    private final int defaultColor = 0xFFFFFFFF;
    private final int frameDelay = 50; //动画帧（刷新）间隔
    private Context context;
    private Map map;
    private CircleDrawer[] drawers = new CircleDrawer[2];
    private volatile boolean running;
    private Handler handler;
    private LatLng center;

    /**
     * Frame basis rather than a distance: Animator2 derives unit = radius / 50 frames of growth,
     * so 1200 gives 24 and 800 gives 16.
     */
    private float radius = maxRadius;
    /**
     * Pixels after dip2px; this is the ring's largest radius, since an animator reaches unit ×
     * (strokeWidth / unit) at the end of its growth.
     */
    private float strokeWidth;
    /**
     * Frames by which the second ring trails the first; they also extend each animator cycle past
     * unit.
     */
    private int ringGap = 8;

    public static float maxRadius = 1200f;
    /**
     * minRadius is also the showAndFade stop delay in milliseconds.
     */
    public static float minRadius = 800f;

    /**
     * A single instance lets stop cancel the pending frame with removeCallbacks.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    public SensingCircle(Context context, Map map) {
        this(context, map, R.color.destination_mappoiselect_departure_sensing_circle, maxRadius, 12f);
    }

    /***
     * 显示起点上方波动的动画
     *
     * @param resId        波动线条的颜色
     * @param radius       决定一轮波动的帧数（radius / 50）
     * @param strokeWidth  波动圈的最大半径（dp）
     */
    public SensingCircle(Context context, Map map, int resId, float radius, float strokeWidth) {
        this.context = context.getApplicationContext();
        this.map = map;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        init(resId, radius, strokeWidth);
    }

    private void init(int resId, float radius, float strokeWidth) {
        if (context == null) return;
        Resources resources = context.getResources();
        if (resources == null) return;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        if (-1 != resId) {
            paint.setColor(resources.getColor(resId));
        } else {
            paint.setColor(resources.getColor(R.color.destination_mappoiselect_departure_sensing_circle));
        }
        // Base alpha 102 of 255; each frame replaces it with the animator's alpha.
        paint.setAlpha(102);
        this.radius = radius;
        this.strokeWidth = DensityUtils.dip2px(context, strokeWidth);
        // Animators are built after radius and strokeWidth are set because unit, speed and
        // alphaStep read them once at construction; each drawer gets its own Paint copy so alpha
        // changes stay separate.
        drawers[0] = new CircleDrawer(new Paint(paint), new FadeOutAnimatorAlt().setOffset(0));
        drawers[1] = new CircleDrawer(new Paint(paint), new DelayedFadeInAnimator().setOffset(0));
    }

    /**
     * Ignored while running or when handed the same LatLng object as before (reference
     * comparison). Both circles start at radius 0 and the second sits one z level higher.
     */
    public void startPulse(LatLng center) {
        if (this.running || this.center == center) return;
        this.running = true;
        this.center = center;
        CircleOptions options = new CircleOptions();
        options.center(center).radius(0d).strokeColor(drawers[0].getPaint().getColor()).strokeWidth(0.1f).zIndex(MapIcons.getZIndex(9));
        if (this.map != null) {
            drawers[0].setOverlay(this.map.addCircle(options));
        }
        options = new CircleOptions();
        options.center(center).radius(0d).strokeColor(drawers[1].getPaint().getColor()).strokeWidth(0.1f).zIndex(MapIcons.getZIndex(10));
        if (this.map != null) {
            drawers[1].setOverlay(this.map.addCircle(options));
        }
        tick();
    }


    /**
     * Keeps only drawer 0, with a fresh FadeOutAnimator. With 800 as radius, unit is 16 frames, so
     * one growth takes about 16 × 50 = 800 ms, matching the default stop delay of minRadius.
     */
    public void showAndFade(LatLng center) {
        if (this.running || this.center == center) return;
        this.running = true;
        this.center = center;
        CircleOptions options = new CircleOptions();
        options.center(center).radius(0d).strokeColor(drawers[0].getPaint().getColor()).strokeWidth(0.1f).zIndex(MapIcons.getZIndex(10));
        if (this.map != null) {
            drawers[0].setOverlay(this.map.addCircle(options));
        }
        drawers[0].setAnimator(new FadeOutAnimator().setOffset(0));
        drawers[1] = null;
        tick();

        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stop();
                }
            }, (long) minRadius);
        }
    }

    /**
     * Each frame re-posts refreshTask, so frames continue until stop clears running; the running
     * check also ends a task that was already dequeued.
     */
    private void tick() {
        if (!running) return;
        for (CircleDrawer d : drawers) {
            if (d != null) {
                d.drawFrame();
            }
        }
        if (handler != null) {
            handler.postDelayed(refreshTask, frameDelay);
        }
    }

    /**
     * Returns early when already stopped; otherwise removes both overlays and drops the handler,
     * after which this instance cannot schedule frames again.
     */
    public void stop() {
        if (!running) return;
        running = false;
        for (CircleDrawer d : drawers) {
            if (d != null) {
                d.resetPhase();
                d.clearOverlay();
            }
        }

        if (handler != null) {
            handler.removeCallbacks(refreshTask);
            handler = null;
        }

    }

    public boolean isRunning() {
        return running;
    }

    private class CircleDrawer {
        private Object lock = new Object();
        private Paint paint;
        private Circle overlay;
        private Animator2 animator;
        private float lastRadius;

        public CircleDrawer(Paint paint, Animator2 animator) {
            this.paint = paint;
            this.animator = animator;
        }

        private void drawFrame() {
            synchronized (lock) {
                if (overlay == null
                        || paint == null
                        || animator == null
                        || center == null) return;
                if (!running) return;
                if (map == null) return;
                Projection projection = map.getProjection();
                if (projection == null) return;
                animator.advance();
                lastRadius = animator.getRadius();
                try {
                    // The animator radius is in screen pixels; multiplying by metersPerPixel at
                    // the centre latitude keeps the ring's on-screen size at any zoom. If the
                    // overlay throws, this frame's colour update is skipped.
                    overlay.setRadius(lastRadius * projection.metersPerPixel(center.latitude));
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                paint.setAlpha(animator.getAlpha());
                overlay.setStrokeColor(paint.getColor());
                overlay.setFillColor(paint.getColor());
            }
        }

        private void resetPhase() {
            animator.setOffset(0);
        }

        public Paint getPaint() {
            return paint;
        }


        public CircleDrawer setAnimator(Animator2 animator) {
            this.animator = animator;
            return this;
        }

        public CircleDrawer setOverlay(Circle overlay) {
            this.overlay = overlay;
            return this;
        }

        /***
         * 清除画圈
         */
        public CircleDrawer clearOverlay() {
            resetPhase();
            // Removes the circle under the lock, so a concurrent drawFrame sees a null overlay and
            // draws nothing.
            synchronized (lock) {
                if (this.overlay != null) {
                    if (map != null) {
                        map.removeCircle(this.overlay);
                    }
                    this.overlay = null;
                }
                return this;
            }
        }
    }

    private class Animator2 {
        protected int step = 1;
        protected int offset = 0;
        /**
         * With the default radius 1200, unit is 24. speed makes the radius reach strokeWidth at
         * offset unit, and alphaStep = 0.6 / unit makes offset 0 give alpha 255 × 0.6 = 153.
         */
        protected float unit = radius / 50;
        protected float speed = strokeWidth / unit;
        protected float alphaStep = alphaScale / unit;

        protected void advance() {
            // Offset wraps to 0 only once it exceeds unit + ringGap: with unit 24 and ringGap 8 it
            // runs 1 through 33 and restarts at 1, a 33-frame cycle of 1.65 s at 50 ms.
            if (offset > unit + ringGap) {
                offset = 0;
            }
            offset += step;
        }

        public Animator2 setOffset(int offset) {
            this.offset = offset;
            return this;
        }

        protected float getRadius() {
            return 0f;
        }

        protected int getAlpha() {
            return 0;
        }
    }

    /**
     * Radius grows linearly to strokeWidth up to offset unit while alpha falls linearly to 0; unit
     * 24 and offset 12 give alpha 76. Beyond unit both are 0.
     */
    private class FadeOutAnimator extends Animator2 {
        @Override
        protected float getRadius() {
            if (offset >= 0 && offset <= unit) {
                return offset * speed;
            }
            return 0f;
        }

        @Override
        protected int getAlpha() {
            if (offset >= 0 && offset <= unit) {
                return (int) ((unit - offset) * maxAlpha * alphaStep);
            }
            return 0;
        }
    }

    private class FadeOutAnimatorAlt extends Animator2 {
        @Override
        protected float getRadius() {
            if (offset >= 0 && offset <= unit) {
                return offset * speed;
            }
            return 0f;
        }

        @Override
        protected int getAlpha() {
            if (offset >= 0 && offset <= unit) {
                return (int) ((unit - offset) * maxAlpha * alphaStep);
            }
            return 0;
        }
    }

    /**
     * For the first ringGap offsets it holds radius ringGap at alpha 0, then repeats the fade-out
     * curve shifted by ringGap; past unit + ringGap it reports radius 0 at full alpha 255.
     */
    private class DelayedFadeInAnimator extends Animator2 {
        @Override
        protected float getRadius() {
            if (offset >= 0 && offset <= ringGap) {
                return ringGap;
            } else if (offset > ringGap && offset <= unit + ringGap) {
                return (offset - ringGap) * speed;
            } else {
                return 0f;
            }
        }

        @Override
        protected int getAlpha() {
            if (offset >= 0 && offset <= ringGap) {
                return 0;
            } else if (offset > ringGap && offset <= unit + ringGap) {
                return (int) ((unit + ringGap - offset) * maxAlpha * alphaStep);
            } else {
                return maxAlpha;
            }
        }
    }
}
