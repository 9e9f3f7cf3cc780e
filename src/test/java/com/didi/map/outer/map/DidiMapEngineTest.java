package com.didi.map.outer.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.map.alpha.adapt.MarkerOverlay;
import com.didi.map.alpha.adapt.Overlay;
import com.didi.map.animation.MapImpl;
import com.didi.map.core.point.GeoPoint;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;
import com.garvidor.didi.gsui.broadorder.ordercard.view.StableMapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The order card's route markers and camera go through DidiMap_V1 into the engine (MapImpl). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DidiMapEngineTest {
    @Test
    public void routeMarkersAndCameraReachTheEngine() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StableMapView view = new StableMapView(activity);
        view.zoomInRoute(new LatLng(39.90, 116.30), new LatLng(39.95, 116.45));

        Map map = ((MapRouterView) view.getChildAt(0)).getMapView().getMap();
        final MapImpl engine = map.getEngineMap().getMapView().getEngineView();
        GeoPoint center = engine.getMap().getCenter();
        assertEquals(map.getCameraPosition().target.latitude, center.getLatitudeE6() / 1e6, 1e-6);
        assertTrue(center.getLongitudeE6() > 116300000 && center.getLongitudeE6() < 116450000);
        assertEquals((int) Math.floor(map.getCameraPosition().zoom + 1e-6), engine.getMap().getZoomLevel());

        List<GeoPoint> markers = markers(engine);
        assertEquals(2, markers.size());
        assertTrue(markers.contains(new GeoPoint(39900000, 116300000)));

        map.clear();
        assertEquals(0, markers(engine).size());
    }

    private static List<GeoPoint> markers(MapImpl engine) {
        final List<GeoPoint> out = new ArrayList<>();
        engine.forEachOverlay(new MapImpl.OverlayVisitor() {
            @Override
            public void visit(Overlay overlay) {
                if (overlay instanceof MarkerOverlay) out.add(((MarkerOverlay) overlay).getPosition());
            }
        });
        return out;
    }
}
