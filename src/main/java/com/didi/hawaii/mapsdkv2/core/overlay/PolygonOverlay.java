/*
 * Draws a filled polygon through the native renderer under an id obtained in createNative. The
 * vertex array is copied once at construction and never changes after that; only the fill colour,
 * visibility and opacity can be updated later. Colour changes are posted to the render thread and
 * are skipped when the value is the same.
 */
package com.didi.hawaii.mapsdkv2.core.overlay;

import com.didi.hawaii.mapsdkv2.core.GeometryOverlay;
import com.didi.hawaii.mapsdkv2.core.MapContext;
import com.didi.hawaii.mapsdkv2.core.OverlayAnnotations;
import com.didi.hawaii.mapsdkv2.view.ViewTask;
import com.didi.map.outer.model.LatLng;

import java.util.Arrays;

@OverlayAnnotations.OverlayType(value = "Polygon")
public class PolygonOverlay extends GeometryOverlay
{

    @OverlayAnnotations.OverlayField(value = "points")
    private final LatLng[] points;

    @OverlayAnnotations.OverlayField(value = "color")
    private int fillColor;

    public PolygonOverlay(MapContext context, PolygonOptions options)
    {
        super(context, options);
        this.fillColor = options.fillColor;
        // The copy keeps later changes to the options' array out of the overlay; points must not
        // be null here.
        this.points = Arrays.copyOf(options.points, options.points.length);
    }

    @Override
    protected void onVisibleChanged(boolean visible) {
        this.renderer.setPolygonVisible(this.id, visible);
    }

    @Override
    protected void onOpacityChanged(float alpha) {
        this.renderer.setPolygonAlpha(this.id, alpha);
    }

    @Override
    protected void createNative() {
        super.createNative();
        id = this.renderer.addPolygon(this.points, fillColor, resolveZIndex(this.context, this.zIndex), this.alpha, this.depthEnabled);
    }

    /**
     * Setting the id to -2 before removal makes tasks that run later target -2 and not the removed
     * polygon.
     */
    @Override
    protected void destroyNative() {
        super.destroyNative();
        final int oldId = id;
        id = -2;
        this.renderer.removePolygon(oldId);
    }

    public void setFillColor(final int color) {
        if (fillColor != color) {
            fillColor = color;
            postToRenderThread(new ViewTask() {
                @Override
                public void run() {
                    renderer.setPolygonColor(id, color);
                }
            });
        }
    }

    /**
     * Only the fill colour is applied from options; points given in new options are ignored.
     */
    @Override
    protected void updateOptions(BaseOptions options) {
        super.updateOptions(options);
        if (options instanceof PolygonOptions) {
            PolygonOptions polylineOptions = (PolygonOptions) options;
            setFillColor(polylineOptions.fillColor);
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


    public static class PolygonOptions extends BaseOptions {

        private LatLng[] points;
        private int fillColor;

        /**
         * Starts with an empty array, so the overlay constructor's copy works when setPoints is
         * never called.
         */
        public PolygonOptions() {
            points = new LatLng[0];
        }

        public void setFillColor(int fillColor) {
            this.fillColor = fillColor;
        }

        public void setPoints(LatLng[] points) {
            this.points = points;
        }

    }

}
