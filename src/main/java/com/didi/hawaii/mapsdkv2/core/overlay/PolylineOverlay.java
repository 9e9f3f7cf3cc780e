/*
 * Draws a polyline through the native renderer and keeps its points, width, colour and alpha in
 * Java fields. Each setter compares with the stored value, then posts a renderer call to the
 * render thread. Colour and alpha are tied together: setColor derives alpha from the colour's
 * alpha channel, and setAlpha rewrites the colour's alpha channel. The native id is assigned in
 * createNative and set to -2 in destroyNative.
 */
package com.didi.hawaii.mapsdkv2.core.overlay;

import android.graphics.Color;

import com.didi.hawaii.mapsdkv2.core.BaseOverlay;
import com.didi.hawaii.mapsdkv2.core.GeometryOverlay;
import com.didi.hawaii.mapsdkv2.core.MapContext;
import com.didi.hawaii.mapsdkv2.core.OverlayAnnotations;
import com.didi.hawaii.mapsdkv2.view.ViewTask;
import com.didi.map.outer.model.LatLng;

import java.util.Arrays;

@OverlayAnnotations.OverlayType(value = "Polyline")
public class PolylineOverlay extends GeometryOverlay
{

    @OverlayAnnotations.OverlayField(value = "points")
    private LatLng[] points;

    @OverlayAnnotations.OverlayField(value = "width")
    private float width;

    @OverlayAnnotations.OverlayField(value = "color")
    private int color;

    public PolylineOverlay(MapContext context, PolylineOptions options)
    {
        super(context, options);
        this.color = options.color;
        // The points are copied, so later edits to the options' array do not reach this overlay.
        this.points = Arrays.copyOf(options.points, options.points.length);
        this.width = options.width;
    }

    @Override
    protected void onVisibleChanged(boolean visible) {
        this.renderer.setPolylineVisible(this.id, visible);
    }

    @Override
    protected void onOpacityChanged(float alpha) {
        this.renderer.setPolylineAlpha(this.id, alpha);
    }

    public void setWidth(final float width) {
        if (this.width != width) {
            this.width = width;
            postToRenderThread(new ViewTask() {
                @Override
                public void run() {
                    renderer.setPolylineWidth(id, width);
                }
            });
        }
    }

    /**
     * Besides storing alpha, this rebuilds the colour with the new alpha channel, for example 0.5
     * gives (int) 127.5 = 127. The renderer is then told through onOpacityChanged on the render
     * thread, not through a colour call.
     */
    @Override
    public void setAlpha(final float alpha) {
        if (this.alpha != alpha) {
            this.alpha = alpha;
            color = Color.argb((int) (255.0f * alpha), Color.red(color),
                    Color.green(color), Color.blue(color));
            postToRenderThread(new ViewTask() {
                @Override
                public void run() {
                    onOpacityChanged(alpha);
                }
            });
        }
    }

    /**
     * The stored alpha follows the colour's alpha byte, so 0x80 gives 128 / 255, which is about
     * 0.502.
     */
    public void setColor(final int color) {
        if (this.color != color) {
            this.color = color;
            this.alpha = Color.alpha(color) / 255.0f;
            postToRenderThread(new ViewTask() {
                @Override
                public void run() {
                    renderer.setPolylineColor(id, color);
                }
            });
        }
    }

    /**
     * The stored copy keeps later edits to the caller's array out of getPoints. A null array fails
     * in Arrays.copyOf before anything is posted.
     */
    public void setPoints(final LatLng[] points) {
        this.points = Arrays.copyOf(points, points.length);
        postToRenderThread(new ViewTask() {
            @Override
            public void run() {
                renderer.setPolylinePoints(id, points);
            }
        });
    }

    /**
     * Returns a fresh copy, so callers cannot change the stored points.
     */
    public LatLng[] getPoints() {
        return Arrays.copyOf(points, points.length);
    }

    @Override
    protected void createNative() {
        super.createNative();
        this.id = this.renderer.addPolyline(this.points, this.color, this.width, resolveZIndex(this.context, this.zIndex), this.alpha, this.depthEnabled);
    }

    @Override
    protected void destroyNative() {
        super.destroyNative();
        final int oldId = id;
        id = -2;
        this.renderer.removePolyline(oldId);
    }

    /**
     * Colour is applied before width, so alpha is updated from the new colour; points in the
     * options are not applied.
     */
    @Override
    protected void updateOptions(final BaseOptions options) {
        super.updateOptions(options);
        if (options instanceof PolylineOptions) {
            PolylineOptions polylineOptions = (PolylineOptions) options;
            setColor(polylineOptions.color);
            setWidth(polylineOptions.width);
        }
    }

    @Override
    public final boolean isClickable() {
        return false;
    }

    @Override
    public final boolean isFlat() {
        return false;
    }

    public static class PolylineOptions extends BaseOverlay.BaseOptions
    {
        private LatLng[] points;
        private float width;
        private int color;

        /**
         * An empty default array lets the overlay constructor copy the points even when setPoints
         * is never called.
         */
        public PolylineOptions() {
            this.points = new LatLng[0];
        }

        public void setColor(int color) {
            this.color = color;
        }

        public void setPoints(LatLng[] points) {
            this.points = points;
        }

        public void setWidth(float width) { this.width = width; }

        /** A dashed line; the engine draws every polyline solid, so the flag is only kept. */
        private boolean dashed;

        public void setDashed(boolean dashed) { this.dashed = dashed; }
    }

}
