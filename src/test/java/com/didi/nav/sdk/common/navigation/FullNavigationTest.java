package com.didi.nav.sdk.common.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.common.map.model.Polyline;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.widget.full.NavFullView;
import com.didi.nav.sdk.driver.order.trip.BaseOrderPresenter;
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
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The pickup page's start-navigation button opens the full navigation: NavigationController takes
 * the page's route and hands it to the full nav view's road condition bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FullNavigationTest {

    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T r = find(((ViewGroup) v).getChildAt(i), type);
                if (r != null) return r;
            }
        }
        return null;
    }

    @Test
    public void fullNavigationShowsRouteOnRoadConditionBar() {
        DIDILocationManager.getInstance(RuntimeEnvironment.getApplication())
                .deliverLocation(new DIDILocation(39.85, 116.25, 0, 5f, 0f, 0f, System.currentTimeMillis(), "gps", 0));
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "order-41";
        order.mStatus = 1;
        order.mFromLat = 39.90;
        order.mFromLng = 116.30;
        order.mToLat = 39.95;
        order.mToLng = 116.45;
        OrderCache.getInstance().setCurrentOrder(order);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OrderTravelFragment()).commitNow();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent("action_order_status_changed").putExtra("params_oid", "order-41"));
        shadowOf(Looper.getMainLooper()).idle();
        View content = activity.findViewById(android.R.id.content);
        MapRouterPresenter router = find(content, MapRouterView.class).getPresenter();

        ((BaseOrderPresenter) router.getNavPresenter()).onBackClick();
        shadowOf(Looper.getMainLooper()).idle();

        NavFullView fullView = find(content, NavFullView.class);
        assertNotNull(fullView);
        List<LatLng> bar = fullView.getRoadConditionHolder().getRoutePoints();
        List<com.didi.common.map.model.LatLng> line = router.getMap().getOverlays(Polyline.class).get(0).getPoints();
        assertEquals(line.size(), bar.size());
        assertEquals(new LatLng(39.90, 116.30), bar.get(bar.size() - 1));
    }
}
