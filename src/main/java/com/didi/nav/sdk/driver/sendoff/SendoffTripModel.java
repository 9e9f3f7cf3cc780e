/*
 * Route calculator for the send-off trip; it only passes the route listener to
 * NaviRouteCalculator.
 */
package com.didi.nav.sdk.driver.sendoff;

import com.didi.nav.sdk.common.navigation.RouteListener;
import com.didi.nav.sdk.driver.order.trip.NaviRouteCalculator;

public class SendoffTripModel extends NaviRouteCalculator {

    public SendoffTripModel(RouteListener l) {
        super(l);
    }
}
