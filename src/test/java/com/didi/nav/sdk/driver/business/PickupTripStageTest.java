package com.didi.nav.sdk.driver.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.didi.common.map.MapView;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Polyline;
import com.didi.nav.sdk.OrderPage;
import com.didi.nav.sdk.driver.order.trip.BaseOrderPresenter;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * An order's page on its way to the passenger (status 1), opened before the phone's first fix: the
 * fix comes on the way, and when the driver touches the map the pickup presenter searches the route
 * from the driver to the passenger and draws it on the page's map.
 */
@RunWith(RobolectricTestRunner.class)
public class PickupTripStageTest {

    @Test
    public void pickupRoutesTheDriverToThePassenger() {
        View content = OrderPage.open("order-31", 1, 0, 0);
        OrderPage.locate(39.85, 116.25);
        shadowOf(Looper.getMainLooper()).idle();
        ((BaseOrderPresenter) OrderPage.find(content, MapRouterView.class).getPresenter().getNavPresenter()).onMapClick();
        shadowOf(Looper.getMainLooper()).idle();
        MapView map = OrderPage.find(content, MapView.class);
        List<Polyline> lines = map.getMap().getOverlays(Polyline.class);
        assertEquals(1, lines.size());
        List<LatLng> points = lines.get(0).getPoints();
        assertEquals(new LatLng(39.85, 116.25), points.get(0));
        assertEquals(new LatLng(39.90, 116.30), points.get(points.size() - 1));
    }
}
