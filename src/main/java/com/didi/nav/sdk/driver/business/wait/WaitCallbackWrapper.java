/*
 * Route calculator for the waiting page that adds nothing to NaviRouteCalculator and only passes
 * the route view to it.
 */
package com.didi.nav.sdk.driver.business.wait;

import com.didi.nav.sdk.common.navigation.RouteListener;
import com.didi.nav.sdk.driver.order.trip.NaviRouteCalculator;

public class WaitCallbackWrapper extends NaviRouteCalculator {

    public WaitCallbackWrapper(RouteListener routeView) {
        super(routeView);
    }
}
