package com.garvidor.didi.gsui.broadorder.ordercard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.Polyline;
import com.didichuxing.map.maprouter.sdk.base.MapRouterPresenter;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Order card map: zoomInRoute puts the start and end markers and the route line on the router's
 * map and frames the camera between them.
 */
@RunWith(RobolectricTestRunner.class)
public class StableMapViewTest {

    @Test
    public void zoomInRouteDrawsRouteAndMovesCamera() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StableMapView view = new StableMapView(activity);
        MapRouterView router = (MapRouterView) view.getChildAt(0);

        LatLng start = new LatLng(39.90, 116.30);
        LatLng end = new LatLng(39.95, 116.45);
        view.zoomInRoute(start, end);

        MapRouterPresenter presenter = router.getPresenter();
        assertEquals(MapRouterPresenter.STAGE_ROUTE, presenter.getStage());
        Map map = router.getMapView().getMap();
        assertEquals(2, map.getOverlays(Marker.class).size());
        Polyline line = presenter.getRouteLine();
        assertNotNull(line);
        assertEquals(start, line.getPoints().get(0));
        assertEquals(end, line.getPoints().get(1));
        LatLng target = map.getCameraPosition().target;
        assertTrue(target.latitude > 39.90 && target.latitude < 39.95);
        assertTrue(target.longitude > 116.30 && target.longitude < 116.45);
    }
}
