/*
 * Holds a PlaceInfo set once in the constructor and returned unchanged by getRoute; null is
 * accepted.
 */
package com.didi.nav.sdk.driver.data.model;

import com.didi.nav.sdk.common.model.PlaceInfo;

public class RouteCarrier {

    private PlaceInfo route;

    public RouteCarrier(PlaceInfo route) {
        this.route = route;
    }

    public PlaceInfo getRoute() {
        return route;
    }
}
