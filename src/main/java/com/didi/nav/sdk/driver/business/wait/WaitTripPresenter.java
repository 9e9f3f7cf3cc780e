/*
 * Trip presenter for the waiting page: prepareTrip starts the trip through the static
 * TripPresenter.startTrip. After registering the traffic listener it calls setNoWayPoints(false),
 * and setListener only delegates.
 */
package com.didi.nav.sdk.driver.business.wait;

import com.didi.nav.sdk.host.NavContext;
import com.didi.nav.sdk.driver.order.trip.TripContract;
import com.didi.nav.sdk.driver.order.trip.TripPresenter;

public class WaitTripPresenter extends TripPresenter<Object> {

    public WaitTripPresenter(NavContext context) {
        super(context);
    }

    @Override
    public void setListener(TripContract.TripViewListener listener) {
        super.setListener(listener);
    }

    @Override
    public void registerTrafficListener() {
        super.registerTrafficListener();
        setNoWayPoints(false);
    }

    public void prepareTrip() {
        TripPresenter.startTrip();
    }
}
