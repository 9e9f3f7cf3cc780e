/*
 * Trip view for carpool trips that lets the business presenter record whether the route has way
 * points.
 */
package com.didi.nav.sdk.driver.carpool.trip;

import com.didi.nav.sdk.host.NavContext;
import com.didi.nav.sdk.driver.order.trip.TripPresenter;

public class CarpoolTripController extends TripPresenter<Object> {

    public CarpoolTripController(NavContext navContext) {
        super(navContext);
    }


    public void setHasNoWayPoints(boolean noWayPoints) {
        setNoWayPoints(noWayPoints);
    }

}
