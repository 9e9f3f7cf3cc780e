// Stand-in for the maker's common map SDK (vendor-neutral map API): Map. Overlays and the camera are kept in Java; nothing is drawn natively.
package com.didi.common.map;

import android.graphics.PointF;
import android.view.View;

import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.CameraUpdate;
import com.didi.common.map.model.Circle;
import com.didi.common.map.model.CircleOptions;
import com.didi.common.map.model.HeatOverlay;
import com.didi.common.map.model.HeatOverlayOptions;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Line;
import com.didi.common.map.model.LineOptions;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.Padding;
import com.didi.common.map.model.Polygon;
import com.didi.common.map.model.PolygonOptions;
import com.didi.common.map.model.Polyline;
import com.didi.common.map.model.PolylineOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The map of a {@link MapView}: overlays by tag, the camera, padding, listeners. Camera updates are
 * applied at once; animations end immediately with onFinish.
 */
public class Map {
    private final MapView view;
    private final MapVendor vendor;
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private CameraPosition camera = new CameraPosition(new LatLng(39.9, 116.4), 15f, 0f, 0f);
    private final Padding padding = new Padding();
    private final java.util.Map<String, List<Object>> overlays = new HashMap<>();
    private final List<OnMapGestureListener> gestureListeners = new ArrayList<>();
    private final List<OnCameraChangeListener> cameraListeners = new ArrayList<>();
    private boolean trafficEnabled;
    private View topView;

    Map(MapView view, MapVendor vendor) {
        this.view = view;
        this.vendor = vendor;
    }

    public MapVendor getMapVendor() { return vendor; }
    public UiSettings getUiSettings() { return uiSettings; }
    public Projection getProjection() { return projection; }
    public Projection getScreenProjection() { return projection; }
    public int getWidth() { return view == null ? 0 : view.getWidth(); }
    public int getHeight() { return view == null ? 0 : view.getHeight(); }
    public float getMaxZoomLevel() { return 22f; }
    public float getMinZoomLevel() { return 3f; }
    public boolean isMapRotating() { return camera != null && camera.bearing != 0; }
    public void setTrafficEnabled(boolean enabled) { trafficEnabled = enabled; }
    public boolean isTrafficEnabled() { return trafficEnabled; }

    // ---- overlays ----
    private <T> T keep(String tag, T overlay) {
        String key = tag == null ? "" : tag;
        List<Object> list = overlays.get(key);
        if (list == null) {
            list = new ArrayList<>();
            overlays.put(key, list);
        }
        list.add(overlay);
        return overlay;
    }

    private boolean drop(Object overlay) {
        for (List<Object> list : overlays.values()) {
            if (list.remove(overlay)) return true;
        }
        return false;
    }

    /** Every overlay of one kind that is on the map now. */
    public <T> List<T> getOverlays(Class<T> type) {
        List<T> out = new ArrayList<>();
        for (List<Object> list : overlays.values()) {
            for (Object o : list) if (type.isInstance(o)) out.add(type.cast(o));
        }
        return out;
    }

    public Marker addMarker(MarkerOptions options) { return addMarker(null, options); }
    public Marker addMarker(String tag, MarkerOptions options) {
        if (options == null) return null;
        return keep(tag, new Marker(this, tag, options));
    }
    public void remove(Marker marker) { removeMarker(marker); }
    public void removeMarker(Marker marker) { if (marker != null && drop(marker)) marker.detach(); }

    public Circle addCircle(CircleOptions options) { return options == null ? null : keep(null, new Circle(this, options)); }
    public void removeCircle(Circle circle) { drop(circle); }
    public Polygon addPolygon(PolygonOptions options) { return addPolygon(null, options); }
    public Polygon addPolygon(String tag, PolygonOptions options) { return options == null ? null : keep(tag, new Polygon(this, options)); }
    public void removePolygon(Polygon polygon) { drop(polygon); }
    public Polyline addPolyline(PolylineOptions options) { return options == null ? null : keep(null, new Polyline(this, options)); }
    public void removePolyline(Polyline polyline) { drop(polyline); }
    public Line addLine(LineOptions options) { return options == null ? null : keep(null, new Line(this, options)); }
    public void removeLine(Line line) { drop(line); }

    public HeatOverlay addHeatOverlay(HeatOverlayOptions options) {
        if (options == null) return null;
        HeatOverlay overlay = keep(null, new HeatOverlay(this, options));
        overlay.build();
        return overlay;
    }
    public void removeHeatOverlayInternal(HeatOverlay overlay) { drop(overlay); }

    /** Removes every overlay added under the tag. */
    public void removeByTag(String tag) {
        List<Object> list = overlays.remove(tag == null ? "" : tag);
        if (list != null) for (Object o : list) if (o instanceof Marker) ((Marker) o).detach();
    }
    public void removeTag(String tag) { removeByTag(tag); }

    public void clear() {
        for (List<Object> list : overlays.values()) for (Object o : list) if (o instanceof Marker) ((Marker) o).detach();
        overlays.clear();
        removeTopView();
    }

    /** A view pinned over the map centre (the pin), anchored at (anchorX, anchorY) of its size. */
    public void setTopViewToCenter(View v, float anchorX, float anchorY, int offsetY) {
        removeTopView();
        topView = v;
        if (view != null && v != null) view.addView(v);
    }
    public void removeTopView() {
        if (topView != null && view != null) view.removeView(topView);
        topView = null;
    }

    // ---- camera ----
    public CameraPosition getCameraPosition() { return camera; }
    public Padding getPadding() { return padding; }
    public void setPadding(int left, int top, int right, int bottom) {
        padding.left = left; padding.top = top; padding.right = right; padding.bottom = bottom;
    }

    public void moveCamera(CameraUpdate update) {
        if (update == null) return;
        CameraPosition next = update.apply(this, camera);
        if (next != null) {
            camera = next;
            for (OnCameraChangeListener l : new ArrayList<>(cameraListeners)) l.onCameraChange(camera);
            for (OnMapGestureListener l : new ArrayList<>(gestureListeners)) l.onMapStable();
        }
    }
    public void animateCamera(CameraUpdate update) { animateCamera(update, 0, null); }
    public void animateCamera(CameraUpdate update, CancelableCallback callback) { animateCamera(update, 0, callback); }
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) callback.onFinish();
    }
    public void moveCamera(CameraUpdate update, int durationMs, CancelableCallback callback) { animateCamera(update, durationMs, callback); }
    public void stopAnimation() { }

    /** Zoom that fits the two corners into the view less the given paddings. */
    public float calculateZoom(int left, int right, int top, int bottom, LatLng northWest, LatLng southEast) {
        int w = Math.max(1, getWidth() - left - right), h = Math.max(1, getHeight() - top - bottom);
        return CameraUpdate.fitZoom(northWest, southEast, w, h, getMaxZoomLevel());
    }

    // ---- listeners ----
    public void addGestureListener(OnMapGestureListener l) { if (l != null && !gestureListeners.contains(l)) gestureListeners.add(l); }
    public void removeGestureListener(OnMapGestureListener l) { gestureListeners.remove(l); }
    public void addOnMapGestureListener(OnMapGestureListener l) { addGestureListener(l); }
    public void removeOnMapGestureListener(OnMapGestureListener l) { removeGestureListener(l); }
    public void addOnCameraChangeListener(OnCameraChangeListener l) { if (l != null && !cameraListeners.contains(l)) cameraListeners.add(l); }
    public void removeOnCameraChangeListener(OnCameraChangeListener l) { cameraListeners.remove(l); }

    /** Touch input as the map sees it; a drag ends with a scroll, an up and a stable camera. */
    public void dispatchScroll(float x, float y) {
        for (OnMapGestureListener l : new ArrayList<>(gestureListeners)) l.onScroll(x, y);
    }

    public interface CancelableCallback {
        void onFinish();
        void onCancel();
    }

    public interface OnMapGestureListener {
        boolean onDown(float x, float y);
        boolean onSingleTap(float x, float y);
        boolean onDoubleTap(float x, float y);
        boolean onLongPress(float x, float y);
        boolean onScroll(float x, float y);
        boolean onFling(float x, float y);
        boolean onUp(float x, float y);
        void onMapStable();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerSelectedListener {
        boolean onMarkerSelected(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker, Position position);
        View[] getInfoContents(Marker marker, Position position);

        enum Position { TOP, BOTTOM, LEFT, RIGHT }
    }
}
