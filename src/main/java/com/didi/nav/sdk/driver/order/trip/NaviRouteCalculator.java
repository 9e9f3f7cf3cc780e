/*
 * Passes each trip route request, with its start, end and pass points, straight to the
 * RouteListener given at construction, which reports the result to the listener it is given.
 */
package com.didi.nav.sdk.driver.order.trip;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.nav.sdk.common.navigation.RouteListener;

import java.util.List;

public class NaviRouteCalculator implements TripContract.TripRouteCalculator {
    private RouteListener navigator;

    public NaviRouteCalculator(RouteListener navigator) {
        this.navigator = navigator;
    }

    @Override
    public void calculate(NaviPoi origin, NaviPoi destination, List<com.didi.navi.outer.route.RouteParam.PassPoint> points, RouteListener.RouteEventListener listener) {
        navigator.onRouteRequested(origin, destination,points, listener);
    }
}
