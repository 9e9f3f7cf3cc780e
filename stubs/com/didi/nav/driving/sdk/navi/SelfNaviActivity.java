// Stand-in for the maker's self-driving navigation SDK's navigation screen (maker SDK, not in the tree):
// the guidance engine is not here, so the screen shows the map with the start and end markers and
// the straight line between them, framed by the camera.
package com.didi.nav.driving.sdk.navi;

import android.app.Activity;
import android.os.Bundle;

import com.didi.common.map.Map;
import com.didi.common.map.MapView;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LatLngBounds;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.PolylineOptions;
import com.didi.nav.driving.sdk.core.SelfNaviHelper;

public class SelfNaviActivity extends Activity {
    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SelfNaviHelper.attach(this);
        mapView = new MapView(this);
        setContentView(mapView);
        mapView.onCreate(savedInstanceState);
        LatLng start = toCommon((com.didi.map.outer.model.LatLng) getIntent().getSerializableExtra("start_point"));
        LatLng end = toCommon((com.didi.map.outer.model.LatLng) getIntent().getSerializableExtra("end_point"));
        if (start == null || end == null) {
            return;
        }
        Map map = mapView.getMap();
        map.addMarker(new MarkerOptions().position(start));
        map.addMarker(new MarkerOptions().position(end));
        map.addPolyline(new PolylineOptions().add(start).add(end));
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(
                new LatLngBounds.Builder().include(start).include(end).build(), 80, 80, 80, 80));
    }

    public MapView getMapView() {
        return mapView;
    }

    private static LatLng toCommon(com.didi.map.outer.model.LatLng l) {
        return l == null ? null : new LatLng(l.latitude, l.longitude);
    }

    @Override
    protected void onDestroy() {
        SelfNaviHelper.detach(this);
        mapView.onDestroy();
        super.onDestroy();
    }
}
