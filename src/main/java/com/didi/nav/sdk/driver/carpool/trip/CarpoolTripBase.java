/*
 * Route calculator for in-trip carpool navigation; it only forwards the route listener to
 * NaviRouteCalculator.
 */
package com.didi.nav.sdk.driver.carpool.trip;

import com.didi.nav.sdk.common.navigation.RouteListener;
import com.didi.nav.sdk.driver.order.trip.NaviRouteCalculator;

public class CarpoolTripBase extends NaviRouteCalculator {

    public CarpoolTripBase(RouteListener listener) {
        super(listener);
    }
}
