package com.didi.nav.sdk.common.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.didi.nav.sdk.OrderPage;
import com.didi.common.map.model.Polyline;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.widget.full.NavFullView;
import com.didi.nav.sdk.driver.order.trip.BaseOrderPresenter;
import com.didichuxing.map.maprouter.sdk.base.MapRouterPresenter;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/**
 * The pickup page's start-navigation button opens the full navigation: NavigationController takes
 * the page's route and hands it to the full nav view's road condition bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FullNavigationTest {

    @Test
    public void fullNavigationShowsRouteOnRoadConditionBar() {
        // 67 m north of the pickup point (39.90, 116.30): past the 50 m under which the page
        // tells the driver he is too close to navigate.
        View content = OrderPage.open(39.9006, 116.30, "order-41", 1, 0, 0);
        MapRouterPresenter router = OrderPage.find(content, MapRouterView.class).getPresenter();

        ((BaseOrderPresenter) router.getNavPresenter()).onBackClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("no too-close alert", ShadowAlertDialog.getLatestAlertDialog());

        NavFullView fullView = OrderPage.find(content, NavFullView.class);
        assertNotNull(fullView);
        List<LatLng> bar = fullView.getRoadConditionHolder().getRoutePoints();
        List<com.didi.common.map.model.LatLng> line = router.getMap().getOverlays(Polyline.class).get(0).getPoints();
        assertEquals(line.size(), bar.size());
        assertEquals(new LatLng(39.90, 116.30), bar.get(bar.size() - 1));
    }
}
