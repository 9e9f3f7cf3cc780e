/*
 * Exposes a PlaceInfo through a read-only getter; the class has no setter.
 */
package com.didi.nav.sdk.driver.data.model;

import com.didi.nav.sdk.common.model.PlaceInfo;

public class RouteHolder {

    private PlaceInfo route;

    public PlaceInfo getRoute() {
        return route;
    }
}
