// Stand-in for the maker's map router SDK class l (maker SDK, not in the tree): the route of the
// play-order stage: start, way points, end.
package com.didichuxing.map.maprouter.sdk.base;

import java.util.ArrayList;
import java.util.List;

public class l extends RouteBase {
    private final StopPoint start;
    private final StopPoint end;
    private final List<x> wayPoints = new ArrayList<>();

    public l(String orderId, StopPoint start, StopPoint end, List<x> wayPoints) {
        super(orderId);
        this.start = start;
        this.end = end;
        if (wayPoints != null) this.wayPoints.addAll(wayPoints);
    }

    /** Way points. */
    public List<x> a() { return wayPoints; }

    /** Start. */
    public StopPoint f() { return start; }

    /** End. */
    public StopPoint g() { return end; }
}
