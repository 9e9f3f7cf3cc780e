package com.didi.nav.sdk.driver.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.didi.nav.sdk.OrderPage;
import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.Polyline;
import com.didi.nav.sdk.common.UserInfo;
import com.didi.nav.sdk.common.model.PlaceInfo;
import com.didi.nav.sdk.common.util.RouteMarkerLayer;
import com.didi.nav.sdk.driver.data.model.MapVisibleEvent;
import com.didi.nav.sdk.driver.data.model.NavDetailEvent;
import com.didi.nav.sdk.driver.data.model.RouteCarrier;
import com.didi.nav.sdk.driver.report.ReportManager;
import com.didi.nav.sdk.driver.scene.wait.WaitOrderPresenter;
import com.didichuxing.map.maprouter.sdk.base.MapRouterPresenter;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;
import com.garvidor.didi.login.LoginRequestManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;

/**
 * Navigation per order stage: the order page's map (FlowMapComponent → MapRouterComponent) hears
 * the order's status, the router starts the navigation SDK's presenter of that stage, and the
 * presenter searches and draws the route on the map.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderStageNavigationTest {

    /** The order page of a combo order waiting for its passenger, after the status broadcast. */
    private MapRouterView openWaitingOrderPage() {
        return OrderPage.find(OrderPage.open(39.85, 116.25, "combo-7", 2, 0, 1), MapRouterView.class);
    }

    @Test
    public void comboOrderWaitingForPassengerDrawsWaitRoute() {
        LoginRequestManager.login("4001", "85261234567", "tok4001", 260);
        MapRouterView router = openWaitingOrderPage();
        assertNotNull(router);
        // the navigation SDK reports the signed-in driver
        assertEquals("4001", UserInfo.getInstance().getDriverId());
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
            start |= RouteMarkerLayer.TITLE_START.equals(m.getOptions().getTitle()) && m.getPosition().equals(new LatLng(39.90, 116.30));
            center |= RouteMarkerLayer.TITLE_CENTER.equals(m.getOptions().getTitle()) && m.getPosition().equals(new LatLng(39.95, 116.45));
        }
        assertTrue(start);
        assertTrue(center);
    }

    /** A route refresh due while the map is hidden is skipped; the next minute's still runs. */
    @Test
    public void waitRouteRefreshesAgainAfterMapWasHidden() {
        MapRouterView router = openWaitingOrderPage();
        EventBus.getDefault().post(new MapVisibleEvent(false));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        EventBus.getDefault().post(new MapVisibleEvent(true));
        OrderPage.locate(39.86, 116.26);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        List<Polyline> lines = router.getMapView().getMap().getOverlays(Polyline.class);
        assertEquals(new LatLng(39.86, 116.26), lines.get(lines.size() - 1).getPoints().get(0));
    }

    /** The status heard twice before the map is ready: the stage stopped in between draws no route of its own. */
    @Test
    public void waitRouteHeardTwiceIsDrawnOnce() {
        MapRouterView router = openWaitingOrderPage();
        for (int i = 0; i < 2; i++) {
            LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                    .sendBroadcast(new Intent("action_order_status_changed").putExtra("params_oid", "combo-7"));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, router.getMapView().getMap().getOverlays(Polyline.class).size());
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
        MapRouterView router = OrderPage.find(OrderPage.open(39.85, 116.25, "pool-9", 1, 1, 0), MapRouterView.class);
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

    /** On the way to the destination (status 4), the detail card of a changed destination shows where it is. */
    @Test
    public void changedDestinationDetailShowsItsPlace() {
        OrderPage.open(39.92, 116.35, "trip-4", 4, 0, 0);
        EventBus.getDefault().post(new RouteCarrier(new PlaceInfo(
                new com.didi.map.outer.model.LatLng(39.93, 116.40), "Railway Station", "")));
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().post(new NavDetailEvent());
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog detail = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Railway Station", shadowOf(detail).getTitle().toString());
        assertEquals("39.93, 116.4", shadowOf(detail).getMessage().toString());
    }
}
