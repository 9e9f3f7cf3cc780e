package com.didi.map.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.map.core.GestureSettings;
import com.didi.map.core.base.impl.MapGestureHandler2;
import com.didi.map.core.base.impl.MapState;
import com.didi.map.core.point.GeoPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Gestures move the engine's camera: a drag scrolls the center, a double tap zooms in one level, off when disabled. */
@RunWith(RobolectricTestRunner.class)
public class MapCameraGestureTest {
    @Test
    public void dragScrollsAndDoubleTapZoomsIn() {
        MapImpl map = new MapImpl(RuntimeEnvironment.getApplication());
        map.mapRenderer.resize(1080, 1920);
        map.mapRenderer.getCamera().moveTo(new GeoPoint(39908700, 116397500), MapState.scaleOfLevel(16), 0);
        MapGestureHandler2 gestures = new MapGestureHandler2(map.mapRenderer.getNativeMap());

        gestures.onScroll(200, 0);
        GeoPoint center = map.getMap().getCenter();
        assertTrue("moved east: " + center.getLongitudeE6(), center.getLongitudeE6() > 116397500);
        assertEquals(39908700, center.getLatitudeE6(), 2);
        // 200 px at level 16 is 200 * 360 / (256 * 2^16) degrees of longitude
        assertEquals(116397500 + 200 * 360e6 / (256 * 65536.0), center.getLongitudeE6(), 3);

        gestures.onDoubleTap(540, 960);
        assertEquals(17, map.getMap().getZoomLevel());

        GestureSettings off = new GestureSettings();
        off.setZoomEnabled(false);
        gestures.setGestureState(off);
        gestures.onDoubleTap(540, 960);
        assertEquals(17, map.getMap().getZoomLevel());
    }
}
