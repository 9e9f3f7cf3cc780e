package com.didi.nav.sdk.driver.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.Polyline;
import com.didi.nav.sdk.common.util.Destroyable;
import com.didi.nav.sdk.driver.report.ReportManager;
import com.didi.nav.sdk.driver.scene.wait.WaitOrderPresenter;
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
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/**
 * Navigation per order stage: the order page's map (FlowMapComponent → MapRouterComponent) hears
 * the order's status, the router starts the navigation SDK's presenter of that stage, and the
 * presenter searches and draws the route on the map.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderStageNavigationTest {

    private static MapRouterView findRouter(View v) {
        if (v instanceof MapRouterView) {
            return (MapRouterView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                MapRouterView r = findRouter(g.getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    private FragmentActivity activity;

    /** The order page of a combo order waiting for its passenger, after the status broadcast. */
    private MapRouterView openWaitingOrderPage() {
        DIDILocationManager.getInstance(RuntimeEnvironment.getApplication())
                .deliverLocation(new DIDILocation(39.85, 116.25, 0, 5f, 0f, 0f, System.currentTimeMillis(), "gps", 0));
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "combo-7";
        order.mStatus = 2;
        order.mComboType = 1;
        order.mFromLat = 39.90;
        order.mFromLng = 116.30;
        order.mToLat = 39.95;
        order.mToLng = 116.45;
        OrderCache.getInstance().setCurrentOrder(order);

        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OrderTravelFragment page = new OrderTravelFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent("action_order_status_changed").putExtra("params_oid", "combo-7"));
        shadowOf(Looper.getMainLooper()).idle();
        return findRouter(activity.findViewById(android.R.id.content));
    }

    @Test
    public void comboOrderWaitingForPassengerDrawsWaitRoute() {
        MapRouterView router = openWaitingOrderPage();
        assertNotNull(router);
        MapRouterPresenter presenter = router.getPresenter();
        assertEquals(MapRouterPresenter.STAGE_WAIT, presenter.getStage());
        assertTrue(presenter.getNavPresenter() instanceof WaitOrderPresenter);

        Map map = router.getMapView().getMap();
        List<Polyline> lines = map.getOverlays(Polyline.class);
        assertEquals(1, lines.size());
        List<LatLng> points = lines.get(0).getPoints();
        // The route starts at the driver and ends at the order's destination.
        assertEquals(new LatLng(39.85, 116.25), points.get(0));
        assertEquals(new LatLng(39.95, 116.45), points.get(points.size() - 1));
        boolean start = false, center = false;
        for (Marker m : map.getOverlays(Marker.class)) {
            start |= Destroyable.TITLE_START.equals(m.getOptions().getTitle()) && m.getPosition().equals(new LatLng(39.90, 116.30));
            center |= Destroyable.TITLE_CENTER.equals(m.getOptions().getTitle()) && m.getPosition().equals(new LatLng(39.95, 116.45));
        }
        assertTrue(start);
        assertTrue(center);
    }

    @Test
    public void reportButtonOpensTrafficReportPopup() {
        MapRouterView router = openWaitingOrderPage();
        assertEquals(View.VISIBLE, router.getReportButton().getVisibility());

        router.getReportButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ReportManager.getInstance().isShowing());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /**
     * A carpool order on its way to the passenger (display status 1, scene 0): the router starts the
     * carpool trip stage, whose presenter searches the route from the driver to the pickup point and
     * draws it.
     */
    @Test
    public void carpoolOrderNavigatesDriverToPickup() {
        DIDILocationManager.getInstance(RuntimeEnvironment.getApplication())
                .deliverLocation(new DIDILocation(39.85, 116.25, 0, 5f, 0f, 0f, System.currentTimeMillis(), "gps", 0));
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "pool-9";
        order.mStatus = 1;
        order.mIsCarPool = 1;
        order.mFromLat = 39.90;
        order.mFromLng = 116.30;
        order.mToLat = 39.95;
        order.mToLng = 116.45;
        OrderCache.getInstance().setCurrentOrder(order);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OrderTravelFragment()).commitNow();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent("action_order_status_changed").putExtra("params_oid", "pool-9"));
        shadowOf(Looper.getMainLooper()).idle();

        MapRouterView router = findRouter(activity.findViewById(android.R.id.content));
        MapRouterPresenter presenter = router.getPresenter();
        assertEquals(MapRouterPresenter.STAGE_CARPOOL, presenter.getStage());
        assertEquals("com.didi.nav.sdk.driver.carpool.trip.CarpoolTripBusinessPresenter",
                presenter.getNavPresenter().getClass().getName());
        List<Polyline> lines = router.getMapView().getMap().getOverlays(Polyline.class);
        assertEquals(1, lines.size());
        List<LatLng> points = lines.get(0).getPoints();
        assertEquals(new LatLng(39.85, 116.25), points.get(0));
        assertEquals(new LatLng(39.90, 116.30), points.get(points.size() - 1));
    }
}
