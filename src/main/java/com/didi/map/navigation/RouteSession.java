/*
 * Declares a route session: planRoute takes a traffic listener, start point, waypoints and summary
 * and returns a NaviCallback; getRouteResult exposes the result, bracketed by startSession and
 * endSession.
 */
package com.didi.map.navigation;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.callback.NaviCallback;
import com.didi.navi.outer.navigation.RouteResult;
import com.didi.navi.outer.navigation.TrafficListener;

import java.util.List;

public interface RouteSession {
    NaviCallback planRoute(TrafficListener param, LatLng start, List<LatLng> waypoints, RouteSummary summary);

    RouteResult getRouteResult();

    void startSession();

    void endSession();
}
