// Stand-in for the maker's map SDK class Projection (maker SDK, not in the tree): map positions to
// screen points through the engine's transformer.
package com.didi.map.outer.map;

public class Projection {
    private com.didi.map.alpha.maps.internal.MapCore core;

    public Projection(com.didi.map.alpha.maps.internal.MapCore core) { this.core = core; }

    public android.graphics.Point toScreenLocation(com.didi.map.outer.model.LatLng latLng) {
        if (core == null || latLng == null) return null;
        com.didi.map.core.point.DoublePoint p = core.toScreentLocation(com.didi.map.alpha.adapt.MapUtil.getGeoPointFromLatLng(latLng));
        return new android.graphics.Point((int) Math.round(p.x), (int) Math.round(p.y));
    }

    public void destroy() { core = null; }
}
