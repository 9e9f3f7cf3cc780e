/*
 * Combines two Circle children that share a center and radius: a filled one and a stroked one
 * drawn as its border. The constructor builds each child from the shared options plus its own
 * colour and type. The setters forward to one or both children, so the two stay aligned. update
 * reapplies every option, and because the Circle setters return early on unchanged values, only
 * real changes post tasks.
 */
package com.didi.hawaii.mapsdkv2.core.overlay;

import com.didi.hawaii.mapsdkv2.core.BaseOverlay;
import com.didi.hawaii.mapsdkv2.core.MapContext;
import com.didi.hawaii.mapsdkv2.core.OverlayAnnotations;
import com.didi.hawaii.mapsdkv2.core.OverlayGroup;
import com.didi.map.outer.model.LatLng;

@OverlayAnnotations.OverlayType(value = "Circle&Border")
public class CircleBorder extends OverlayGroup {

    @OverlayAnnotations.OverlayField(value = "fill")
    private final Circle fill;

    @OverlayAnnotations.OverlayField(value = "border")
    private final Circle border;

    public static class CircleBorderOptions extends OverlayGroup.GroupOptions {
        private int fillColor;
        private LatLng center = new LatLng(0, 0);
        private float radius;
        private int borderColor;
        private float borderWidth;

        public void setRadius(float radius) {
            this.radius = radius;
        }

        public void setCenter(LatLng center) {
            this.center.latitude = center.latitude;
            this.center.longitude = center.longitude;
        }

        public void setFillColor(int argb) {
            this.fillColor = argb;
        }

        public void setBorderWidth(float width) {
            this.borderWidth = width;
        }

        public void setBorderColor(int argb) {
            this.borderColor = argb;
        }
    }

    public CircleBorder(MapContext map, CircleBorderOptions options) {
        super(map, options);

        Circle.CircleOptions fill = new Circle.CircleOptions();
        fill.setColor(options.fillColor);
        fill.setType(1);
        options.copyTo(fill);
        fill.setRadius(options.radius);
        fill.setCenter(options.center);
        this.fill = new Circle(map, fill);

        Circle.CircleOptions border = new Circle.CircleOptions();
        // Type 2 makes this child a stroke, which is why it is the only child that receives
        // borderWidth.
        border.setType(2);
        border.setColor(options.borderColor);
        options.copyTo(border);
        border.setRadius(options.radius);
        border.setCenter(options.center);
        border.setWidth(options.borderWidth);
        this.border = new Circle(map, border);

        addChildren(new BaseOverlay[]{this.fill, this.border});
    }

    public void setFillColor(int argb) {
        fill.setColor(argb);
    }

    public void setCenter(LatLng center) {
        fill.setCenter(center);
        border.setCenter(center);
    }

    /**
     * Both children were built with the same radius, so scaling each one relative to its own
     * initial radius keeps the border on the edge of the fill.
     */
    public void setRadius(float radius) {
        fill.setRadius(radius);
        border.setRadius(radius);
    }

    public void setBorderColor(int argb) {
        border.setColor(argb);
    }

    /**
     * This works because border was created with type 2; the same call on the fill would be
     * ignored.
     */
    public void setBorderWidth(float width) {
        border.setWidth(width);
    }

    @Override
    public void update(BaseOverlay.BaseOptions options) {
        super.update(options);

        // Plain group options update only the group-level state handled by super.update.
        if (!(options instanceof CircleBorderOptions)) return;

        CircleBorderOptions circleOptions = (CircleBorderOptions)options;
        this.setCenter(circleOptions.center);
        this.setRadius(circleOptions.radius);
        this.setFillColor(circleOptions.fillColor);
        this.setBorderColor(circleOptions.borderColor);
        this.setBorderWidth(circleOptions.borderWidth);
    }
}
