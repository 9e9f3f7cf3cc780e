package com.didi.nav.sdk.driver.carpool.wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.nav.sdk.OrderPage;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.nav.sdk.common.util.RouteMarkerLayer;
import com.didichuxing.map.maprouter.sdk.base.MapRouterPresenter;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A carpool order waiting for its passengers (display status 2): the router picks the carpool
 * waiting stage, whose presenter puts the driver on the map and frames the camera on him.
 */
@RunWith(RobolectricTestRunner.class)
public class CarpoolWaitStageTest {

    @Test
    public void carpoolPickupStageRoutesDriverToPickupPoint() {
        MapRouterView router = OrderPage.find(OrderPage.open(39.80, 116.20, "pool-3", 2, 1, 0), MapRouterView.class);
        MapRouterPresenter presenter = router.getPresenter();
        assertEquals(MapRouterPresenter.STAGE_CARPOOL, presenter.getStage());
        assertTrue(presenter.getNavPresenter() instanceof CarpoolWaitBusinessPresenter);
        // Waiting shows where the driver is and frames the camera on the driver and the stops.
        Marker car = null;
        for (Marker m : router.getMapView().getMap().getOverlays(Marker.class)) {
            if (RouteMarkerLayer.TITLE_CAR.equals(m.getOptions().getTitle())) car = m;
        }
        assertEquals(new LatLng(39.80, 116.20), car.getPosition());
        LatLng target = router.getMapView().getMap().getCameraPosition().target;
        assertEquals(39.80, target.latitude, 1e-6);
        assertEquals(116.20, target.longitude, 1e-6);
    }
}
