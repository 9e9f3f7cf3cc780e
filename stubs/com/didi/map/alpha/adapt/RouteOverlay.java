// Stand-in for the maker's map SDK route overlay (maker SDK, not in the tree): a route line and the
// options it was built from.
package com.didi.map.alpha.adapt;

import com.didi.map.core.overlay.RouteOverlayOptions;
import com.didi.map.outer.model.Polyline;

public class RouteOverlay extends Overlay {
    protected Polyline polyline;
    protected RouteOverlayOptions route;

    public Polyline getPolyline() { return polyline; }
    public RouteOverlayOptions getRoute() { return route; }
}
