package com.didi.hawaii.mapsdkv2.core.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.didi.hawaii.mapsdkv2.core.MapContext;
import com.didi.map.outer.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Overlays that bring others onto the map: a circle's fill and border, a marker's info window. */
@RunWith(RobolectricTestRunner.class)
public class OverlayGroupTest {

    @Test
    public void circleWithBorderDrawsItsFillAndBorder() {
        MapContext map = new MapContext();
        CircleBorder.CircleBorderOptions options = new CircleBorder.CircleBorderOptions();
        options.setCenter(new LatLng(39.9087, 116.3975));
        options.setRadius(300);
        options.setBorderWidth(2);
        map.addOverlay(new CircleBorder(map, options));

        assertEquals(1, map.getMapCanvas().count("circle"));
        assertEquals(1, map.getMapCanvas().count("circle_border"));
    }

    @Test
    public void removedMarkerTakesItsShownInfoWindowOffTheMap() {
        MapContext map = new MapContext();
        MarkerInfoWindowOverlay marker = new MarkerInfoWindowOverlay(map, new MarkerOverlay.MarkerOptions());
        map.addOverlay(marker);
        InfoWindow window = new InfoWindow(map, new MarkerOverlay.MarkerOptions());
        marker.setInfoWindow(window);

        map.removeOverlay(marker);
        ShadowLooper.idleMainLooper();

        assertFalse(map.getOverlays().contains(window));
        assertEquals(0, map.getMapCanvas().count("marker"));
    }
}
