/*
 * Wraps a native map circle, filled or stroked, whose state is mirrored in Java fields. onAdd
 * creates the native circle and keeps its id. Each setter updates its field at once, skips
 * unchanged values, and posts a ViewTask that applies the change to that id. Radius changes are
 * sent as a scale relative to the radius given at construction. The overlay alpha is folded into
 * the colour every time the colour is sent.
 */
package com.didi.hawaii.mapsdkv2.core.overlay;

import com.didi.hawaii.mapsdkv2.common.MapUtils;
import com.didi.hawaii.mapsdkv2.core.BaseOverlay;
import com.didi.hawaii.mapsdkv2.core.GeometryOverlay;
import com.didi.hawaii.mapsdkv2.core.MapContext;
import com.didi.hawaii.mapsdkv2.core.OverlayAnnotations;
import com.didi.hawaii.mapsdkv2.view.ViewTask;
import com.didi.map.outer.model.LatLng;

@OverlayAnnotations.OverlayType(value = "Circle")
public class Circle extends GeometryOverlay {

    /**
     * Raw ARGB colour; the overlay alpha is combined with it only when it is sent to the canvas.
     */
    @OverlayAnnotations.OverlayField(value = "color")
    private int color;

    @OverlayAnnotations.OverlayField(value = "center")
    private final LatLng center;

    @OverlayAnnotations.OverlayField(value = "radius")
    private float radius;

    @OverlayAnnotations.OverlayField(value = "width")
    private float width;

    /**
     * 1. 初始半径
     */
    private final float initialRadius;

    /**
     * 1: fill  2: stroke
     */
    private final int type;

    public static class CircleOptions extends BaseOverlay.BaseOptions {
        private final LatLng center = new LatLng(0, 0);
        private float radius;
        private int color;

        /**
         * Defaults to a filled circle.
         */
        private int type = 1;

        private float width;

        /**
         * Copies the coordinates into the options' own LatLng, so later changes to the argument
         * are not seen here.
         */
        public void setCenter(LatLng center) {
            this.center.longitude = center.longitude;
            this.center.latitude = center.latitude;
        }

        public void setType(int type) {
            this. type = type;
        }

        public void setRadius(float radius) {
            this.radius = radius;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public void setWidth(float width) {
            this.width = width;
        }
    }

    public Circle(MapContext map, CircleOptions options) {
        super(map, options);

        this.initialRadius = this.radius = options.radius;
        this.type = options.type;
        this.color = options.color;
        this.center = new LatLng(options.center);
        this.width = options.width;
    }

    @Override
    protected void onVisibleChanged(boolean visible) {
        mapCanvas.setCircleVisible(nativeId, visible);
    }

    @Override
    protected void onAlphaChanged(float opacity) {
        // An alpha change resends the stored colour with the new opacity applied.
        mapCanvas.setCircleColor(nativeId, MapUtils.applyAlpha(opacity, color));
    }

    @Override
    protected void onAdd() {
        super.onAdd();
        // Stroke drawing is requested only when type is 2, and the colour passed already has the
        // current alpha applied.
        nativeId = mapCanvas.addCircle(
                center,
                radius,
                MapUtils.applyAlpha(alpha, color),
                resolveZIndex(zIndex, level),
                visible,
                type == 2, width);
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        // The id is copied to a local and the field is reset before the native removal runs.
        int tmp = nativeId;
        nativeId = -2;
        mapCanvas.removeCircle(tmp);
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public boolean isDraggable() {
        return false;
    }

    public void setColor(int color) {
        if (this.color == color)
            return;
        this.color = color;

        // Colour and alpha are captured now, so the task applies the values from this call even if
        // they change before it runs.
        final int pin = color;
        final float scale = alpha;
        postTask(new ViewTask() {
            @Override
            public void run() {
                mapCanvas.setCircleColor(nativeId, MapUtils.applyAlpha(scale, pin));
            }
        });
    }

    public void setCenter(LatLng center) {
        if (this.center.equals(center))
            return;
        this.center.longitude = center.longitude;
        this.center.latitude = center.latitude;

        // The task is given the argument object itself, while the field keeps its own copy of the
        // coordinates.
        final LatLng pin = center;
        postTask(new ViewTask() {
            @Override
            public void run() {
                mapCanvas.setCircleCenter(nativeId, pin);
            }
        });
    }

    public void setRadius(float radius) {
        if (this.radius == radius) return;

        this.radius = radius;
        // The native scale is relative to the first radius: initialRadius 100 and a new radius of
        // 150 give xScale 1.5.
        final float xScale = radius / initialRadius;
        postTask(new ViewTask() {
            @Override
            public void run() {
                mapCanvas.setCircleScale(nativeId, xScale);
            }
        });
    }

    public void setWidth(float width) {
        // Width only affects stroked circles, so on a filled circle the call is ignored and the
        // field is left unchanged.
        if (this.width == width || type != 2) return;

        this.width = width;
        final float fWidth = width;
        this.postTask(new ViewTask() {
            @Override
            public void run() {
                mapCanvas.setCircleWidth(nativeId, fWidth);
            }
        });
    }

    @Override
    protected void update(BaseOverlay.BaseOptions options) {
        super.update(options);

        // Only the colour from the new options is applied; center, radius, width and type stay as
        // they are.
        if (!(options instanceof CircleOptions)) return;
        CircleOptions circleOpt = (CircleOptions)options;
        this.setColor(circleOpt.color);
    }
}
