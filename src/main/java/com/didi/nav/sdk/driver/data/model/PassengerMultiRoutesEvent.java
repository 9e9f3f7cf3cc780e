package com.didi.nav.sdk.driver.data.model;

/**
 * The passenger's preferred routes, as the route data the navigation draws.
 */
public class PassengerMultiRoutesEvent {
    private final String routeData;

    public PassengerMultiRoutesEvent(String routeData) {
        this.routeData = routeData;
    }

    public String getRouteData() {
        return routeData;
    }
}
