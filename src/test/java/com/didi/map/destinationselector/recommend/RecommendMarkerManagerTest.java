package com.didi.map.destinationselector.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.MapView;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.map.destinationselector.DestinationParams;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The pin snaps to the recommended point nearest on screen, only within 5% of the screen width
 * and only from zoom 15 in: the camera's zoom decides how far metres are in pixels.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendMarkerManagerTest {

    private static RpcPoi poi(String id, double lat, double lng) {
        RpcPoiBaseInfo base = new RpcPoiBaseInfo();
        base.poi_id = id;
        base.lat = lat;
        base.lng = lng;
        RpcPoi poi = new RpcPoi();
        poi.base_info = base;
        return poi;
    }

    @Test
    public void nearestRecommendationDependsOnCameraZoom() {
        Context context = RuntimeEnvironment.getApplication();
        MapView mapView = new MapView(context);
        mapView.init(MapVendor.DIDI);
        mapView.layout(0, 0, 320, 480);
        Map map = mapView.getMap();
        RecommendMarkerManager manager = new RecommendMarkerManager(
                new DestinationParams.Builder(context, map, MapVendor.DIDI, 260, "driver", "test", "").build());

        LatLng pin = new LatLng(39.9100, 116.3980);
        RpcPoi near = poi("near", 39.91004, 116.3980);   // about 4.5 m north of the pin
        RpcPoi far = poi("far", 39.9105, 116.3980);      // about 55 m north
        List<RpcPoi> pois = Arrays.asList(far, near);

        map.moveCamera(CameraUpdateFactory.newLatLngZoom(pin, 18f));
        // At zoom 18 4.5 m is about 10 px (within 5% of 320 px); 55 m is about 120 px.
        assertEquals("near", manager.findNearestPoi(pin, pois).base_info.poi_id);
        assertNull(manager.findNearestPoi(pin, Arrays.asList(far)));

        // Zoomed out past 15 nothing snaps.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(pin, 14f));
        assertNull(manager.findNearestPoi(pin, pois));
    }
}
