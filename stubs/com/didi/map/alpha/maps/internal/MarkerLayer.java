// Stand-in for the maker's map SDK class MarkerLayer (maker SDK, not in the tree): the markers of one map; each marker's overlay goes into the engine view's overlay list (ids, z-order, hit tests).
package com.didi.map.alpha.maps.internal;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class MarkerLayer {
    final com.didi.map.outer.map.MapView mapView;
    final com.didi.map.animation.MapImpl view;
    final List<Marker> markers = new ArrayList<>();

    public MarkerLayer(com.didi.map.outer.map.MapView mapView, com.didi.map.animation.MapImpl view) {
        this.mapView = mapView;
        this.view = view;
    }

    void add(Marker marker) {
        markers.add(marker);
        if (view != null) view.addOverlay(marker.getInnerMarker());
    }

    void remove(Marker marker) {
        markers.remove(marker);
        if (view != null) view.removeOverlay(marker.getInnerMarker().getId(), true);
    }

    /** The marker's screen box corners as map positions. */
    public List<LatLng> getBounderPoints(com.didi.map.alpha.adapt.MarkerOverlay overlay) {
        List<LatLng> out = new ArrayList<>();
        if (view == null || overlay == null || overlay.marker == null) return out;
        android.graphics.Rect r = overlay.marker.getScreenBound(view.getMap(), view.getContext());
        if (r == null) return out;
        for (int[] c : new int[][]{{r.left, r.top}, {r.right, r.top}, {r.right, r.bottom}, {r.left, r.bottom}}) {
            out.add(com.didi.map.alpha.adapt.MapUtil.getLatLngFromGeoPoint(
                    view.getMap().getTransformer().fromScreenLocation(new com.didi.map.core.point.DoublePoint(c[0], c[1]))));
        }
        return out;
    }

    public void destroy() {
        for (Marker m : new ArrayList<>(markers)) remove(m);
    }
}
