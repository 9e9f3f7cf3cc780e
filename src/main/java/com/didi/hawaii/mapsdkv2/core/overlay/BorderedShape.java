/*
 * Base for outlined closed shapes: the constructor builds a closed polyline child from the
 * vertices, and the colour and width setters forward to that polyline. Subclasses add their fill
 * children after this constructor returns.
 */
package com.didi.hawaii.mapsdkv2.core.overlay;

import com.didi.hawaii.mapsdkv2.core.MapContext;
import com.didi.hawaii.mapsdkv2.core.OverlayGroup;
import com.didi.map.outer.model.LatLng;

abstract class BorderedShape extends OverlayGroup {

    private final PolylineOverlay line;

    protected BorderedShape(MapContext map, OverlayGroup.GroupOptions options, LatLng[] points, int color, float width) {
        super(map, options);
        // Closes the ring by repeating the first vertex at the end, e.g. A,B,C becomes A,B,C,A;
        // points needs at least one entry or points[0] throws.
        LatLng[] extended = new LatLng[points.length + 1];
        System.arraycopy(points, 0, extended, 0, points.length);
        extended[points.length] = points[0];

        PolylineOverlay.PolylineOptions p = new PolylineOverlay.PolylineOptions();
        p.setColor(color);
        p.setWidth(width);
        p.setPoints(extended);
        options.copyTo(p);
        this.line = new PolylineOverlay(map, p);
        addChildren(line);
    }

    public void setColor(int argb) {
        line.setColor(argb);
    }

    public void setWidth(float width) {
        line.setWidth(width);
    }
}
