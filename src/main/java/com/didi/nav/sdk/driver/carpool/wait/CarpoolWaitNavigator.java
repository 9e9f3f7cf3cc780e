/*
 * Route calculator for the carpool wait page; it only forwards the navigation adapter to
 * NavRouteCalculator.
 */
package com.didi.nav.sdk.driver.carpool.wait;

import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.driver.order.route.NavRouteCalculator;

public class CarpoolWaitNavigator extends NavRouteCalculator {

    public CarpoolWaitNavigator(NavigationAdapter adapter) {
        super(adapter);
    }
}
