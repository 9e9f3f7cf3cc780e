/*
 * Route calculator for prospect trips that adds nothing to NaviRouteCalculator and only passes the
 * route listener to its constructor.
 */
package com.didi.nav.sdk.driver.presenter.trip;

import com.didi.nav.sdk.common.navigation.RouteListener;
import com.didi.nav.sdk.driver.order.trip.NaviRouteCalculator;

public class ProspectTripHost extends NaviRouteCalculator {

    /**
     * 构造方法
     *
     * @param routeListener 路线监听器
     */
    public ProspectTripHost(RouteListener routeListener) {
        super(routeListener);
    }
}
