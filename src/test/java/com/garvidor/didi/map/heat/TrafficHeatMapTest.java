package com.garvidor.didi.map.heat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.common.map.Map;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.HeatOverlay;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.WeightedLatLng;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.driver.config.ConfigFetcher;
import com.didichuxing.driver.config.ServerConfigAccess;
import com.garvidor.backend.StandInBackend;
import com.garvidor.didi.R;
import com.garvidor.didi.component.map.view.DMapView;
import com.garvidor.didi.gsui.TrafficActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Heat map screen: with the server config's heat switch on, TrafficActivity asks the stand-in server for
 * the heat around the driver, lays the weighted grid on the map as a heat overlay, puts the
 * driver's marker on it and moves the camera so the answered range fits the map; the engine's heat tiles hold the heat.
 */
@RunWith(RobolectricTestRunner.class)
public class TrafficHeatMapTest {
    private static final LatLng DRIVER = new LatLng(39.9087, 116.3975);

    @Before
    public void setUp() throws Exception {
        StandInBackend.startForApp();
        // The server's config switches the heat map on (lbs_hot_map_open 1).
        new ConfigFetcher().fetchConfig();
        waitFor(() -> ServerConfigAccess.getInstance().isLbsHotMapOpen());
        // The driver stands at the Central Library.
        DIDILocationManager.getInstance(RuntimeEnvironment.getApplication()).deliverLocation(
                new DIDILocation(DRIVER.latitude, DRIVER.longitude, 0, 10f, 0f, 0f, System.currentTimeMillis(), "gps", 0));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The alpha of the engine's heat tile pixel at the position, at the engine's level. */
    private static int alphaOfEngineTile(HeatOverlay heat, LatLng p) {
        int z = heat.getTileZoom();
        assertTrue(z >= 0);
        WeightedLatLng w = new WeightedLatLng(p);
        double x = w.getX() * (1 << z), y = w.getY() * (1 << z);
        return heat.getTile((int) x, (int) y, z).getPixel((int) ((x % 1) * 256), (int) ((y % 1) * 256)) >>> 24;
    }

    @Test
    public void heatAroundTheDriverIsDrawnWithTheDriverMarker() throws Exception {
        TrafficActivity activity = Robolectric.buildActivity(TrafficActivity.class).setup().get();
        DMapView mapView = activity.findViewById(R.id.grid_view_traffic_map_view);
        final Map map = mapView.getMap();
        waitFor(() -> !map.getOverlays(HeatOverlay.class).isEmpty() && !map.getOverlays(Marker.class).isEmpty());

        List<HeatOverlay> heat = map.getOverlays(HeatOverlay.class);
        assertEquals(1, heat.size());
        int[] pixels = heat.get(0).getPixels();
        assertNotNull(pixels);
        // The grid is hottest in its middle (power 5) and cooler towards the edges (power 1).
        int size = (int) Math.sqrt(pixels.length);
        int middle = pixels[size / 2 * size + size / 2];
        int corner = pixels[size / 8 * size + size / 8];
        assertTrue("middle " + Integer.toHexString(middle) + " corner " + Integer.toHexString(corner),
                (middle >>> 24) > (corner >>> 24));

        // The heat reached the engine: its heat tile under the driver is hot, one grid step beyond the corner cooler.
        assertTrue(alphaOfEngineTile(heat.get(0), DRIVER) > alphaOfEngineTile(heat.get(0), new LatLng(DRIVER.latitude + 0.0135, DRIVER.longitude + 0.0135)));

        // The driver's marker, and the camera centred on the driver.
        boolean driverMarker = false;
        for (Marker m : map.getOverlays(Marker.class)) {
            driverMarker |= m.getPosition() != null && Math.abs(m.getPosition().latitude - DRIVER.latitude) < 1e-6
                    && Math.abs(m.getPosition().longitude - DRIVER.longitude) < 1e-6;
        }
        assertTrue(driverMarker);
        CameraPosition camera = map.getCameraPosition();
        assertEquals(DRIVER.latitude, camera.target.latitude, 1e-4);
        assertEquals(DRIVER.longitude, camera.target.longitude, 1e-4);
    }

    @Test
    public void switchingTheCarTypeRedrawsOneHeatLayer() throws Exception {
        TrafficActivity activity = Robolectric.buildActivity(TrafficActivity.class).setup().get();
        final Map map = ((DMapView) activity.findViewById(R.id.grid_view_traffic_map_view)).getMap();
        waitFor(() -> !map.getOverlays(HeatOverlay.class).isEmpty());
        final HeatOverlay first = map.getOverlays(HeatOverlay.class).get(0);

        // The car type button reloads the heat for the other type; the new heat replaces the old.
        activity.findViewById(R.id.btn_open).performClick();
        waitFor(() -> map.getOverlays(HeatOverlay.class).size() != 1 || map.getOverlays(HeatOverlay.class).get(0) != first);
        assertEquals(1, map.getOverlays(HeatOverlay.class).size());
    }
}
