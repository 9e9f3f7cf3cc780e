/*
 * Trip presenter whose only addition, onOperationChanged, hands the free-operation flag straight
 * to the order view's setOperationFree.
 */
package com.didi.nav.sdk.driver.presenter.trip;

import com.didi.nav.sdk.driver.order.trip.TripPresenter;
import com.didi.nav.sdk.host.NavContext;

public class ProspectTripController extends TripPresenter<Object> {

    public ProspectTripController(NavContext session) {
        super(session);
    }

    public void onOperationChanged(boolean isFree) {
        orderView.setOperationFree(isFree);
    }
}
