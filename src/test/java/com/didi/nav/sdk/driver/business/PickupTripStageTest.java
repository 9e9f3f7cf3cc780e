package com.didi.nav.sdk.driver.business;

import static org.junit.Assert.assertEquals;

import com.didi.nav.sdk.OrderPage;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Polyline;
import com.didichuxing.map.maprouter.sdk.base.MapRouterPresenter;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * An order's page on its way to the passenger (status 1) and on the trip (status 4): the router
 * starts the pickup, trip or prospect trip presenter, which searches the route from the driver and draws it.
 */
@RunWith(RobolectricTestRunner.class)
public class PickupTripStageTest {

    private MapRouterPresenter openOrderPage(String oid, int status, int comboType) {
        return OrderPage.find(OrderPage.open(39.85, 116.25, oid, status, 0, comboType), MapRouterView.class).getPresenter();
    }

    private static void assertRoute(MapRouterPresenter presenter, LatLng end) {
        List<Polyline> lines = presenter.getMap().getOverlays(Polyline.class);
        assertEquals(1, lines.size());
        List<LatLng> points = lines.get(0).getPoints();
        assertEquals(new LatLng(39.85, 116.25), points.get(0));
        assertEquals(end, points.get(points.size() - 1));
    }

    @Test
    public void pickupPresenterRoutesDriverToPassenger() {
        MapRouterPresenter presenter = openOrderPage("order-31", 1, 0);
        assertEquals(MapRouterPresenter.STAGE_PICKUP, presenter.getStage());
        assertEquals("com.didi.nav.sdk.driver.business.wait.WaitBusinessPresenter", presenter.getNavPresenter().getClass().getName());
        assertRoute(presenter, new LatLng(39.90, 116.30));
    }

    @Test
    public void tripPresenterRoutesDriverToDestination() {
        MapRouterPresenter presenter = openOrderPage("order-32", 4, 0);
        assertEquals(MapRouterPresenter.STAGE_SEND, presenter.getStage());
        assertEquals("com.didi.nav.sdk.driver.sendoff.SendoffTripPresenter", presenter.getNavPresenter().getClass().getName());
        assertRoute(presenter, new LatLng(39.95, 116.45));
    }

    /** A prospect order (combo 310) on its way: the prospect trip presenter routes the driver to its end. */
    @Test
    public void prospectTripPresenterRoutesDriver() {
        MapRouterPresenter presenter = openOrderPage("order-33", 1, 310);
        assertEquals(MapRouterPresenter.STAGE_PROSPECT, presenter.getStage());
        assertEquals("com.didi.nav.sdk.driver.presenter.trip.ProspectTripPresenter", presenter.getNavPresenter().getClass().getName());
        assertRoute(presenter, new LatLng(39.95, 116.45));
    }
}
