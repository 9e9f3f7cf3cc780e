package com.didi.nav.sdk.driver.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Polyline;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.orderflow.ordercontrol.order.OrderCache;
import com.didichuxing.map.maprouter.sdk.base.MapRouterPresenter;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;
import com.garvidor.didi.gsui.orderflow.orderrunning.ordertravel.OrderTravelFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * An order's page on its way to the passenger (status 1) and on the trip (status 4): the router
 * starts the pickup, trip or prospect trip presenter, which searches the route from the driver and draws it.
 */
@RunWith(RobolectricTestRunner.class)
public class PickupTripStageTest {

    private static MapRouterView findRouter(View v) {
        if (v instanceof MapRouterView) {
            return (MapRouterView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                MapRouterView r = findRouter(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    private MapRouterPresenter openOrderPage(String oid, int status, int comboType) {
        DIDILocationManager.getInstance(RuntimeEnvironment.getApplication())
                .deliverLocation(new DIDILocation(39.85, 116.25, 0, 5f, 0f, 0f, System.currentTimeMillis(), "gps", 0));
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = oid;
        order.mStatus = status;
        order.mComboType = comboType;
        order.mFromLat = 39.90;
        order.mFromLng = 116.30;
        order.mToLat = 39.95;
        order.mToLng = 116.45;
        OrderCache.getInstance().setCurrentOrder(order);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OrderTravelFragment()).commitNow();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent("action_order_status_changed").putExtra("params_oid", oid));
        shadowOf(Looper.getMainLooper()).idle();
        return findRouter(activity.findViewById(android.R.id.content)).getPresenter();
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
