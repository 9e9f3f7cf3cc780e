/*
 * A polygon with an outline. BorderedShape builds the closed border polyline from the same
 * vertices, and this constructor then adds a PolygonOverlay fill as a second child. setColor and
 * setWidth from the base act on the border, while setFillColor acts on the fill.
 */
package com.didi.hawaii.mapsdkv2.core.overlay;

import com.didi.hawaii.mapsdkv2.core.MapContext;
import com.didi.hawaii.mapsdkv2.core.OverlayAnnotations;
import com.didi.hawaii.mapsdkv2.core.OverlayGroup;
import com.didi.map.outer.model.LatLng;

@OverlayAnnotations.OverlayType(value = "Polygon&Border")
public class PolygonBorder extends BorderedShape {

    private final PolygonOverlay fill;

    public static class PolygonBorderOptions extends OverlayGroup.GroupOptions {
        /**
         * Defaults to empty, but the base constructor reads points[0], so setPoints must supply at
         * least one vertex before construction.
         */
        private LatLng[] points = new LatLng[0];
        private int fillColor;
        private int borderColor;
        private float width;

        public void setFillColor(int argb) {
            this.fillColor = argb;
        }

        public void setPoints(LatLng[] points) {
            this.points = points;
        }

        public void setWidth(float width) {
            this.width = width;
        }

        public void setBorderColor(int argb) {
            this.borderColor = argb;
        }
    }

    public PolygonBorder(MapContext map, PolygonBorderOptions options) {
        // width and borderColor go only to the border polyline.
        super(map, options, options.points, options.borderColor, options.width);

        PolygonOverlay.PolygonOptions p = new PolygonOverlay.PolygonOptions();
        p.setFillColor(options.fillColor);
        p.setPoints(options.points);
        options.copyTo(p);
        this.fill = new PolygonOverlay(map, p);
        addChildren(this.fill);
    }

    public void setFillColor(int argb) {
        this.fill.setFillColor(argb);
    }
}
