// Stand-in for the maker's map router SDK class TripRoute (maker SDK, not in the tree): the route of
// the pickup and trip stages (start, stops, end); the stage's presenter reports back through it.
package com.didichuxing.map.maprouter.sdk.base;

import com.didi.common.navigation.data.n;

import java.util.ArrayList;
import java.util.List;

public class TripRoute extends RouteResult {
    private final StopPoint start;
    private final StopPoint end;
    private StopPoint secondary;
    private final List<WayPoint> wayPoints = new ArrayList<>();
    private boolean rerouting;
    private WayPoint arrivedAt;
    private boolean arrived;
    private int zoomLevel = -1;
    private Object routeResult;

    public TripRoute(String orderId, StopPoint start, StopPoint end, List<WayPoint> wayPoints) {
        super(orderId);
        this.start = start;
        this.end = end;
        if (wayPoints != null) this.wayPoints.addAll(wayPoints);
    }

    public StopPoint getStartPlace() { return start; }
    @Override public StopPoint getEndPlace() { return end; }
    @Override public StopPoint getSecondaryPlace() { return secondary; }
    public void setSecondaryPlace(StopPoint place) { secondary = place; }
    public List<WayPoint> getWayPoints() { return wayPoints; }
    @Override public RoutePoint getStartPoint() { return start == null ? null : new RoutePoint(start.position, start.name); }
    @Override public RoutePoint getEndPoint() { return end == null ? null : new RoutePoint(end.position, end.name); }

    public boolean isRerouting() { return rerouting; }
    public void setRerouting(boolean rerouting) { this.rerouting = rerouting; }

    /** Full navigation started. */
    public void onFullNavStart() { onNavStarted(); }

    /** A navigation message for the driver (its text in a, its title in b). */
    public void onNavMessage(n message) {
        if (stageListener != null && message != null && message.a != null) {
            stageListener.onNavText(String.valueOf(message.a));
        }
    }

    /** Arrival at a stop (or, with null, at the end): done is false while the arrival is being confirmed. */
    public void onArrive(WayPoint point, boolean done) {
        arrivedAt = point;
        arrived = done;
    }

    public void onArrivalInfo(WayPoint point) { arrivedAt = point; }
    public WayPoint getArrivedAt() { return arrivedAt; }
    public boolean isArrived() { return arrived; }
    public void onZoomLevelChanged(int level) { zoomLevel = level; }
    public int getZoomLevel() { return zoomLevel; }
    public void onRouteResult(Object result) { routeResult = result; }
    public Object getRouteResult() { return routeResult; }
}
