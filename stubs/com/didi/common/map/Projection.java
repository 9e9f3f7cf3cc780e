// Stand-in for the DiDi map/navigation SDK class Projection (maker SDK, not in the tree).
package com.didi.common.map;

public class Projection {
    public Object metersPerPixel(Object p0) { return null; }
    public android.graphics.PointF toScreenLocation(com.didi.common.map.model.LatLng p0) { return null; }
}
