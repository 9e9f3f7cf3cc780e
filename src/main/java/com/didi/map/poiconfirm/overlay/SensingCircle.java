/*
 * Animates one or two expanding ring overlays around a map point, driven by a main-looper Handler
 * that runs tick every 50 ms. Each RingLayer owns a Circle overlay, its own Paint copy and a Wave;
 * on each frame the wave advances its time and yields a radius in pixels, converted to meters with
 * metersPerPixel at the center's latitude, and an alpha applied to stroke and fill. start runs a
 * shrink wave plus a delayed second wave; startFading runs a single fade wave and stops itself
 * after maxRadius milliseconds. stop removes the overlays and drops the handler, so an instance
 * serves one run.
 */
package com.didi.map.poiconfirm.overlay;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.Projection;
import com.didi.common.map.model.Circle;
import com.didi.common.map.model.CircleOptions;
import com.didi.map.poiconfirm.R;
import com.didi.map.poiconfirm.util.PoiMapHelper;

/**
 * Draws pulsing ring waves around a point on the map.
 * <p>
 * The rings are {@link Circle} overlays built from {@link CircleOptions}; their radius is
 * given in pixels and converted with {@link Projection}.metersPerPixel(double) on every frame.
 */
public class SensingCircle {

    /**
     * Acts as the cycle length in milliseconds: divided by frameInterval it gives the frames per
     * expansion, 1200 / 50 = 24.
     */
    public static float defaultRadius = 1200;
    private float radius = defaultRadius;

    /** Ring radius in pixels. */
    private float radiusPx;

    /**
     * Also the delay in milliseconds before startFading stops; passed as the radius it gives 800 /
     * 50 = 16 frames, so the fade ends as the stop fires.
     */
    public static float maxRadius = 800;

    private final int maxAlpha = 255;

    /**
     * A wave's alpha at time t is (frames - t) * 255 * alphaFactor / frames, so it starts at 0.6 *
     * 255 = 153 and falls to 0.
     */
    private final float alphaFactor = 0.6f;

    private RingLayer[] layers = new RingLayer[2];

    private Handler handler;
    /** Milliseconds per frame. */
    private final int frameInterval = 50;
    /**
     * Checked by tick, stop and each RingLayer.draw; once false no frame draws or reposts.
     */
    private volatile boolean running;

    /**
     * Passing this value as color falls back to the default sensing-circle color.
     */
    private final int unsetColor = -1;
    private Context context;
    private LatLng center;
    private final Map map;
    /**
     * One shared Runnable so stop can cancel the pending frame with removeCallbacks.
     */
    private Runnable frameTask = new Runnable() {
        @Override public void run() { tick(); }
    };

    /**
     * Ticks DelayedWave waits before expanding; it also lengthens every wave's cycle to frames +
     * startOffset + 1 ticks.
     */
    private int startOffset = 8;

    /**
     * radius sets the duration in frames and radiusDp the ring's final on-screen size.
     */
    public SensingCircle(Context context, Map map, int color, float radius, float radiusDp) {
        this.context = context.getApplicationContext();
        this.map = map;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        initLayers(color, radius, radiusDp);
    }

    public SensingCircle(Context context, Map map) {
        this(context, map, R.color.poi_confirm_drop_off_sensing_circle, defaultRadius, 12);
    }

    /**
     * radius and radiusPx must be assigned before the waves are created, because each Wave reads
     * them in its field initializers. Each layer gets its own Paint copy so one layer's alpha does
     * not change the other. Without resources the method returns before any layer exists.
     */
    private void initLayers(int color, float radius, float radiusDp) {
        if (context == null || context.getResources() == null) {
            return;
        }
        Resources res = context.getResources();

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        if (unsetColor != color) {
            paint.setColor(res.getColor(color));
        } else {
            paint.setColor(res.getColor(R.color.poi_confirm_drop_off_sensing_circle));
        }
        paint.setAlpha(102);

        this.radius = radius;
        this.radiusPx = PoiMapHelper.dpToPx(context, radiusDp);

        layers[0] = new RingLayer(new Paint(paint), new ShrinkWave().setTime(0));
        layers[1] = new RingLayer(new Paint(paint), new DelayedWave().setTime(0));
    }

    public void start(LatLng center) {
        // A second call while running, or with the same LatLng reference, is ignored; the check
        // compares references, not coordinates.
        if (running || this.center == center) {
            return;
        }
        running = true;
        this.center = center;

        CircleOptions c = new CircleOptions();
        // Overlays start at radius 0; the first tick sizes them at once.
        c.center(center).radius(0.0).strokeColor(
                layers[0].getPaint().getColor()).strokeWidth(0.1f).zIndex(PoiMapHelper.getLevelScale(9));
        if (map != null) {
            layers[0].setOverlay(map.addCircle(c));
        }

        c = new CircleOptions();
        c.center(center).radius(0.0).strokeColor(
                layers[1].getPaint().getColor()).strokeWidth(0.1f).zIndex(PoiMapHelper.getLevelScale(10));
        if (map != null) {
            layers[1].setOverlay(map.addCircle(c));
        }

        tick(); // start drawing
    }

    public void startFading(LatLng center) {
        if (running || this.center == center) {
            return;
        }
        running = true;
        this.center = center;

        CircleOptions c = new CircleOptions();
        c.center(center).radius(0.0).strokeColor(
                layers[0].getPaint().getColor()).strokeWidth(0.1f).zIndex(PoiMapHelper.getLevelScale(10));
        if (map != null) {
            layers[0].setOverlay(map.addCircle(c));
        }

        // replace replaceable wave
        layers[0].setWave(new FadeOutWave().setTime(0));
        // Dropping the second layer leaves a single ring; tick and stop skip null layers.
        layers[1] = null;

        tick(); // start drawing

        if ( handler != null ) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stop();
                }
            }, (long) maxRadius);
        }
    }

    private class Wave {

        protected int step = 1;
        protected int time = 0;
        /**
         * Computed when the wave is created. Example: radius 1200 and 12 dp coming to 24 px give
         * 24 frames, 1 px per frame and an alpha step of 0.6 / 24 = 0.025.
         */
        protected float frames = radius / frameInterval;
        protected float radiusStep = radiusPx / frames;
        protected float alphaStep = alphaFactor / frames;

        protected void advance() {
            // Wraps once time passes frames + startOffset: with 24 frames and offset 8, time runs
            // 1 to 33 and then back to 1.
            if (time > frames + startOffset) { // 延迟时间偏移
                time = 0;
            }
            time += step;
        }

        public Wave setTime(int time) {
            this.time = time;
            return this;
        }

        /** Every wave should implement their own */
        protected float getRadius() { return 0; }

        /** Every wave should implement their own */
        protected int getAlpha() { return 0; }
    }

    private class ShrinkWave extends Wave {

        @Override
        protected float getRadius() {
            // Grows linearly over the first frames ticks and stays 0 for the rest of the cycle: at
            // t = 12 of 24 with 1 px steps the ring is 12 px with alpha (24 - 12) * 255 * 0.025 =
            // 76.
            if (time >= 0 && time <= frames) {
                return time * radiusStep;
            } else {
                return 0;
            }
        }

        @Override
        protected int getAlpha() {
            if (time >= 0 && time <= frames) {
                return (int)((frames - time) * 255 * alphaStep);
            } else {
                return 0;
            }
        }
    }

    private class DelayedWave extends Wave {

        // time line: --0--startOffset--(frames+startOffset)--0--
        // region 0 ~ startOffset: radius 0, alpha 0;
        // region startOffset ~ frames+startOffset: radius grows from 0 while alpha falls to 0;
        // beyond: radius 0, alpha 255.
        @Override
        protected float getRadius() {
            if (time >= 0 && time <= startOffset) {
                return 0;
            } else if (time > startOffset && time <= frames + startOffset) {
                return (time - startOffset) * radiusStep;
            } else {
                return 0;
            }
        }

        @Override
        protected int getAlpha() {
            if (time >= 0 && time <= startOffset) {
                return 0;
            } else if (time > startOffset && time <= frames + startOffset) {
                return (int)((frames + startOffset - time) * 255 * alphaStep);
            } else {
                return 255;
            }
        }
    }

    private class FadeOutWave extends Wave {

        @Override
        protected float getRadius() {
            // Same curve as ShrinkWave; startFading installs it on the single remaining layer.
            if (time >= 0 && time <= frames) {
                return time * radiusStep;
            } else {
                return 0;
            }
        }

        @Override
        protected int getAlpha() {
            if (time >= 0 && time <= frames) {
                return (int)((frames - time) * 255 * alphaStep);
            } else {
                return 0;
            }
        }
    }

    /**
     * Draws every non-null layer, then reposts itself; stop clears running and removes the pending
     * post, ending the loop.
     */
    private void tick() {
        if (!running) {
            return;
        }
        for(RingLayer layer : layers) {
            if (layer != null) {
                layer.draw();
            }
        }
        if ( handler != null ) {
            handler.postDelayed(frameTask, frameInterval);
        }
    }

    public void stop() {
        if (!running) {
            return;
        }
        // Cleared first so a draw waiting on a layer lock returns without drawing.
        running = false;
        for(RingLayer layer : layers) {
            if (layer != null) {
                layer.reset();
                layer.clear();
            }
        }
        if ( handler != null ) {
            handler.removeCallbacks(frameTask);
            // With the handler gone, a later start would draw one frame without reposting and
            // startFading would set no timer; a new instance is needed to pulse again.
            handler = null;
        }
    }

    public boolean isRunning() {
        return running;
    }

    private class RingLayer {

        private Paint paint;
        private Wave wave;
        private Circle overlay;
        private float radius;
        private Object lock = new Object();

        public RingLayer(Paint paint, Wave wave) {
            this.paint = paint;
            this.wave = wave;
        }

        private void draw() {
            // Shares the lock with clear, so an overlay is not resized while it is being removed.
            synchronized (lock) {
                if (overlay == null || paint == null || wave == null || center == null) {
                    return;
                }
                if (!running) {
                    return;
                }
                if (map == null) {
                    return;
                }
                Projection projection = map.getProjection();
                if (projection == null) {
                    return;
                }
                wave.advance();
                radius = wave.getRadius();
                try {
                    // The wave radius is in pixels; multiplying by metersPerPixel at the center
                    // latitude gives meters, recomputed each frame so the ring keeps its screen
                    // size across zoom. A failing conversion skips this frame's color update, and
                    // tick still schedules the next.
                    overlay.setRadius(radius * projection.metersPerPixel(center.latitude));
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                paint.setAlpha(wave.getAlpha());

                overlay.setStrokeColor(paint.getColor());
                // Fill takes the same color and alpha as the stroke, so the whole disc fades with
                // the ring.
                overlay.setFillColor(paint.getColor());
            }
        }

        private void reset() {
            wave.setTime(0);
        }

        public Paint getPaint() {
            return paint;
        }

        public RingLayer setWave(Wave wave) {
            this.wave = wave;
            return this;
        }

        public RingLayer setOverlay(Circle overlay) {
            this.overlay = overlay;
            return this;
        }

        /**
         * Resets the wave time and removes the overlay from the map; the layer draws again only
         * after setOverlay.
         */
        public RingLayer clear() {
            reset();
            synchronized (lock) {
                if (overlay != null) {
                    if (map != null) {
                        map.removeCircle(overlay);
                    }
                    overlay = null;
                }
                return this;
            }
        }
    }
}
