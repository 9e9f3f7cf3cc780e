package com.sdk.address.address.destination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.didi.common.map.Map;
import com.didi.sdk.config.ConfigManager;
import com.didi.common.map.MapView;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.garvidor.backend.StandInBackend;
import com.sdk.address.R;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.PoiSelectPointPair;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

/**
 * Destination pin: the screen opens on the start POI, the user drags the map next to a station,
 * the stand-in POI server names the point and recommends the station, the pin snaps to it, and
 * confirming returns the station with result 11135.
 */
@RunWith(RobolectricTestRunner.class)
public class DestinationPoiSelectActivityTest {

    @Before
    public void startBackend() throws Exception {
        StandInBackend.startForApp();
        // The business ids the stores' cache names start with ("framework-..."), as the app
        // configures them.
        ConfigManager.getInstance().setProvider(() -> new String[]{"framework-"});
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dragNextToStationSnapsAndConfirmReturns11135() throws Exception {
        RpcPoiBaseInfo base = new RpcPoiBaseInfo();
        base.poi_id = "p-1001";
        base.displayname = "Central Library";
        base.lat = 39.9087;
        base.lng = 116.3975;
        base.coordinate_type = "gcj02";
        RpcPoi start = new RpcPoi();
        start.base_info = base;
        PoiSelectParam param = new PoiSelectParam();
        param.productid = 260;
        param.accKey = "driver";
        param.businessType = "driver";
        param.startPoiAddressPair = new PoiSelectPointPair(start);

        Intent intent = new Intent().putExtra("ExtraAddressParam", param);
        ActivityController<DestinationPoiSelectActivity> controller =
                Robolectric.buildActivity(DestinationPoiSelectActivity.class, intent).setup();
        final DestinationPoiSelectActivity activity = controller.get();
        final Button confirm = activity.findViewById(R.id.destination_confirm_button);
        waitFor(confirm::isEnabled);
        assertTrue("an address arrives for the start point", confirm.isEnabled());

        // The pin's bubble reads in its layout's white, and the pin's tip stands 6 dp over the map's centre.
        MapView mapView = activity.findViewById(R.id.destination_map_view);
        assertEquals(0xFFFFFFFF, ((TextView) activity.findViewById(R.id.bubble_content)).getCurrentTextColor());
        View pin = (View) activity.findViewById(R.id.departure_center).getParent();
        assertEquals(mapView.getWidth() / 2f, (pin.getLeft() + pin.getRight()) / 2f, 1f);
        assertEquals(mapView.getHeight() / 2f - 6 * activity.getResources().getDisplayMetrics().density, pin.getBottom(), 1f);

        // The user drags the map and lets it rest 20 m from the library's north gate station.
        Map map = mapView.getMap();
        map.dispatchScroll(10, 10);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(39.9101, 116.3982), 18f));
        waitFor(() -> confirm.isEnabled() && map.getCameraPosition().target.latitude == 39.9100);

        confirm.performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(11135, shadow.getResultCode());
        RpcPoi chosen = (RpcPoi) shadow.getResultIntent().getSerializableExtra("poi_confirm_map_select_address");
        assertNotNull(chosen);
        assertEquals("Central Library North Gate", chosen.base_info.displayname);
        assertEquals(39.9100, chosen.base_info.lat, 1e-9);
    }

    @Test
    public void startPlaceWithoutANameOpensAndClosesTheScreen() {
        RpcPoiBaseInfo base = new RpcPoiBaseInfo();
        base.lat = 39.9087;
        base.lng = 116.3975;
        RpcPoi start = new RpcPoi();
        start.base_info = base;
        PoiSelectParam param = new PoiSelectParam();
        param.startPoiAddressPair = new PoiSelectPointPair(start);

        Intent intent = new Intent().putExtra("ExtraAddressParam", param);
        ActivityController<DestinationPoiSelectActivity> controller =
                Robolectric.buildActivity(DestinationPoiSelectActivity.class, intent).setup();
        controller.pause().stop().destroy();
        assertTrue(controller.get().isDestroyed());
    }
}
