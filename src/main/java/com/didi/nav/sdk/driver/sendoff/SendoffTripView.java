/*
 * The send-off screen: a TripPresenter subclass that passes the listener through unchanged and
 * turns on the static traffic switch after registering the traffic listener. SendoffTripPresenter
 * casts its view to this type.
 */
package com.didi.nav.sdk.driver.sendoff;

import com.didi.nav.sdk.host.NavContext;
import com.didi.nav.sdk.driver.order.trip.TripContract;
import com.didi.nav.sdk.driver.order.trip.TripPresenter;

/**
 * 界面展示。
 */
public class SendoffTripView extends TripPresenter<Object> {

    public SendoffTripView(NavContext context) {
        super(context);
    }

    @Override
    public void setListener(TripContract.TripViewListener listener) {
        super.setListener(listener);
    }

    @Override
    public void registerTrafficListener() {
        super.registerTrafficListener();
        TripPresenter.setTrafficEnabled(true);
    }
}
