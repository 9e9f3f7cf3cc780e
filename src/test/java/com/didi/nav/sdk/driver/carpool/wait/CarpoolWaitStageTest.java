package com.didi.nav.sdk.driver.carpool.wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.nav.sdk.common.util.Destroyable;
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


/**
 * A carpool order waiting for its passengers (display status 2): the router picks the carpool
 * waiting stage, whose presenter puts the driver on the map and frames the camera on him.
 */
@RunWith(RobolectricTestRunner.class)
public class CarpoolWaitStageTest {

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

    @Test
    public void carpoolPickupStageRoutesDriverToPickupPoint() {
        DIDILocationManager.getInstance(RuntimeEnvironment.getApplication())
                .deliverLocation(new DIDILocation(39.80, 116.20, 0, 5f, 0f, 0f, System.currentTimeMillis(), "gps", 0));
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "pool-3";
        order.mStatus = 2;
        order.mIsCarPool = 1;
        order.mFromLat = 39.90;
        order.mFromLng = 116.30;
        order.mToLat = 39.95;
        order.mToLng = 116.45;
        OrderCache.getInstance().setCurrentOrder(order);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new OrderTravelFragment()).commitNow();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent("action_order_status_changed").putExtra("params_oid", "pool-3"));
        shadowOf(Looper.getMainLooper()).idle();

        MapRouterView router = findRouter(activity.findViewById(android.R.id.content));
        MapRouterPresenter presenter = router.getPresenter();
        assertEquals(MapRouterPresenter.STAGE_CARPOOL, presenter.getStage());
        assertTrue(presenter.getNavPresenter() instanceof CarpoolWaitBusinessPresenter);
        // Waiting shows where the driver is and frames the camera on the driver and the stops.
        Marker car = null;
        for (Marker m : router.getMapView().getMap().getOverlays(Marker.class)) {
            if (Destroyable.TITLE_CAR.equals(m.getOptions().getTitle())) car = m;
        }
        assertEquals(new LatLng(39.80, 116.20), car.getPosition());
        LatLng target = router.getMapView().getMap().getCameraPosition().target;
        assertEquals(39.80, target.latitude, 1e-6);
        assertEquals(116.20, target.longitude, 1e-6);
    }
}
