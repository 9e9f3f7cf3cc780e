// Stand-in for the maker's map/navigation SDK class MapController (maker SDK, not in the tree): the
// navigation SDK's map handle. Lines go onto the app's common map, camera updates move its camera,
// gesture listeners hear its gestures; nothing is drawn natively.
package com.didi.map.outer.map;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapGestureListener;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.PolylineOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MapController {
    private final com.didi.common.map.Map map;
    private final HashMap<MapGestureListener, com.didi.common.map.Map.OnMapGestureListener> gestures = new HashMap<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private boolean realTrafficIcons = true;

    public MapController(com.didi.common.map.Map map) {
        this.map = map;
    }

    public com.didi.common.map.Map getMap() {
        return map;
    }

    public Polyline addPolyline(PolylineOptions options) {
        if (options == null) {
            return null;
        }
        com.didi.common.map.model.PolylineOptions o = new com.didi.common.map.model.PolylineOptions()
                .points(toCommon(options.getPoints())).color(options.getColor()).width(options.getWidth());
        Polyline line = new Polyline(this, options, map.addPolyline(o));
        polylines.add(line);
        return line;
    }

    /** A marker with a title (its role) at a position, above lower z-indexes. */
    public com.didi.map.outer.model.MapMarker addMarker(String title, LatLng position, int zIndex) {
        com.didi.common.map.model.Marker m = map.addMarker(new com.didi.common.map.model.MarkerOptions()
                .position(toCommon(position)).title(title).zIndex(zIndex));
        return new com.didi.map.outer.model.MapMarker(map, m);
    }

    public List<Polyline> getPolylines() {
        return polylines;
    }

    void removePolyline(Polyline line) {
        polylines.remove(line);
    }

    public void animateCamera(CameraUpdate2 update) {
        if (update == null) {
            return;
        }
        if (update.getBounds() != null) {
            com.didi.map.outer.model.LatLngBounds b = update.getBounds();
            map.animateCamera(com.didi.common.map.model.CameraUpdateFactory.newLatLngBoundsRect(
                    new com.didi.common.map.model.LatLngBounds(toCommon(b.southwest), toCommon(b.northeast)),
                    update.left, update.right, update.top, update.bottom));
        } else if (update.getTarget() != null) {
            map.animateCamera(com.didi.common.map.model.CameraUpdateFactory.newLatLng(toCommon(update.getTarget())));
        }
    }

    public LatLng getCameraTarget() {
        com.didi.common.map.model.CameraPosition p = map.getCameraPosition();
        return p == null || p.target == null ? null : new LatLng(p.target.latitude, p.target.longitude);
    }

    public void addMapGestureListener(final MapGestureListener listener) {
        if (listener == null || gestures.containsKey(listener)) {
            return;
        }
        com.didi.common.map.Map.OnMapGestureListener l = new com.didi.common.map.Map.OnMapGestureListener() {
            @Override public boolean onDown(float x, float y) { return listener.onDown(x, y); }
            @Override public boolean onSingleTap(float x, float y) { return listener.onSingleTap(x, y); }
            @Override public boolean onDoubleTap(float x, float y) { return listener.onDoubleTap(x, y); }
            @Override public boolean onLongPress(float x, float y) { return listener.onLongPress(x, y); }
            @Override public boolean onScroll(float x, float y) { return listener.onScroll(x, y); }
            @Override public boolean onFling(float x, float y) { return listener.onFling(x, y); }
            @Override public boolean onUp(float x, float y) { return listener.onUp(x, y); }
            @Override public void onMapStable() { listener.onMapStable(); }
        };
        gestures.put(listener, l);
        map.addGestureListener(l);
    }

    public void removeMapGestureListener(MapGestureListener listener) {
        com.didi.common.map.Map.OnMapGestureListener l = gestures.remove(listener);
        if (l != null) {
            map.removeGestureListener(l);
        }
    }

    /** The real-time traffic icons are the engine's; here only the state is kept. */
    public void clearRealTrafficIcon() {
        realTrafficIcons = false;
    }

    static com.didi.common.map.model.LatLng toCommon(LatLng l) {
        return l == null ? null : new com.didi.common.map.model.LatLng(l.latitude, l.longitude);
    }

    static List<com.didi.common.map.model.LatLng> toCommon(List<LatLng> points) {
        List<com.didi.common.map.model.LatLng> out = new ArrayList<>();
        if (points != null) {
            for (LatLng l : points) {
                if (l != null) out.add(toCommon(l));
            }
        }
        return out;
    }

    /** (navtrip) Real-time traffic on the map follows the driver's setting. */
    public void setTrafficEnabled(boolean enabled) {
        map.setTrafficEnabled(enabled);
    }

    private Object mapElementClickListener;

    /** (navtrip) The listener for taps on map elements (engine-drawn POIs); kept here, the stand-in draws none. */
    public void setMapElementClickListener(Object listener) {
        mapElementClickListener = listener;
    }

    public static class CancelableCallback {
        public Object onCancel() { return null; }
        public Object onFinish() { return null; }
    }
}
