// Stand-in for the maker's common map SDK (vendor-neutral map API): Map. Overlays are kept in Java and drawn
// by MapView; the camera, markers, lines and heat also go to the map engine (DidiMap_V1 over MapImpl), whose
// camera is the one the map reads back. Nothing is drawn natively.
package com.didi.common.map;

import android.graphics.PointF;
import android.view.View;
import android.widget.FrameLayout;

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
    private float topAnchorX, topAnchorY;
    private int topOffsetY;
    private final com.didi.map.outer.map.DidiMap_V1 engine;
    private final java.util.Map<Object, Object> engineTwins = new HashMap<>();

    Map(MapView view, MapVendor vendor) {
        this.view = view;
        this.vendor = vendor;
        this.engine = view == null ? null : new com.didi.map.outer.map.MapView(view).getEngineMap();
        if (view != null) resizeEngine(view.getWidth(), view.getHeight());
    }

    /** The engine's viewport follows the view's size. */
    void resizeEngine(int width, int height) {
        com.didi.map.animation.MapImpl impl = engine == null ? null : engine.getMapView().getEngineView();
        if (impl != null && width > 0 && height > 0) impl.mapRenderer.resize(width, height);
    }

    /** The map engine facade this map hands its camera, markers and lines to. */
    public com.didi.map.outer.map.DidiMap_V1 getEngineMap() { return engine; }

    private static com.didi.map.outer.model.LatLng toEngine(LatLng l) {
        return l == null ? null : new com.didi.map.outer.model.LatLng(l.latitude, l.longitude);
    }

    private static List<com.didi.map.outer.model.LatLng> toEngine(List<LatLng> points) {
        List<com.didi.map.outer.model.LatLng> out = new ArrayList<>();
        if (points != null) for (LatLng l : points) if (l != null) out.add(toEngine(l));
        return out;
    }

    private <T> T twin(T overlay, Object engineOverlay) {
        if (engineOverlay != null) engineTwins.put(overlay, engineOverlay);
        return overlay;
    }

    private void dropTwin(Object overlay) {
        Object t = engineTwins.remove(overlay);
        if (t instanceof com.didi.map.outer.model.Marker) ((com.didi.map.outer.model.Marker) t).remove();
        else if (t instanceof com.didi.map.outer.model.Polyline) ((com.didi.map.outer.model.Polyline) t).remove();
        else if (t instanceof com.didi.map.outer.model.HeatOverlay) ((com.didi.map.outer.model.HeatOverlay) t).remove();
    }

    /** A marker moved or was shown/hidden: its engine marker follows. */
    public void onMarkerChanged(Marker marker) {
        Object t = engineTwins.get(marker);
        if (!(t instanceof com.didi.map.outer.model.Marker)) return;
        ((com.didi.map.outer.model.Marker) t).setPosition(toEngine(marker.getPosition()));
        ((com.didi.map.outer.model.Marker) t).setVisible(marker.getOptions().isVisible());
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
            if (list.remove(overlay)) {
                dropTwin(overlay);
                return true;
            }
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
        Marker marker = keep(tag, new Marker(this, tag, options));
        if (engine == null) return marker;
        return twin(marker, engine.addMarker(new com.didi.map.outer.model.MarkerOptions().position(toEngine(options.getPosition()))
                .title(options.getTitle()).zIndex(options.getZIndex()).visible(options.isVisible())
                .anchor(options.getAnchorU(), options.getAnchorV())));
    }
    public void remove(Marker marker) { removeMarker(marker); }
    public void removeMarker(Marker marker) { if (marker != null && drop(marker)) marker.detach(); }

    public Circle addCircle(CircleOptions options) { return options == null ? null : keep(null, new Circle(this, options)); }
    public void removeCircle(Circle circle) { drop(circle); }
    public Polygon addPolygon(PolygonOptions options) { return addPolygon(null, options); }
    public Polygon addPolygon(String tag, PolygonOptions options) { return options == null ? null : keep(tag, new Polygon(this, options)); }
    public void removePolygon(Polygon polygon) { drop(polygon); }
    public Polyline addPolyline(PolylineOptions options) {
        if (options == null) return null;
        Polyline line = keep(null, new Polyline(this, options));
        return engine == null ? line : twin(line, engine.addPolyline(new com.didi.map.outer.model.PolylineOptions()
                .points(toEngine(options.getPoints())).color(options.getColor()).width((float) options.getWidth())));
    }
    public void removePolyline(Polyline polyline) { drop(polyline); }
    public Line addLine(LineOptions options) {
        if (options == null) return null;
        Line line = keep(null, new Line(this, options));
        return engine == null ? line : twin(line, engine.addPolyline(new com.didi.map.outer.model.PolylineOptions()
                .points(toEngine(options.getPoints())).color(options.getColor()).width((float) options.getWidth())));
    }
    public void removeLine(Line line) { drop(line); }

    public HeatOverlay addHeatOverlay(HeatOverlayOptions options) {
        if (options == null) return null;
        HeatOverlay overlay = keep(null, new HeatOverlay(this, options));
        if (engine != null) twin(overlay, overlay.join(engine.addHeatOverlay(overlay.engineOptions(view::postInvalidate))));
        overlay.build();
        return overlay;
    }
    public void removeHeatOverlayInternal(HeatOverlay overlay) { drop(overlay); }

    /** Removes every overlay added under the tag. */
    public void removeByTag(String tag) {
        List<Object> list = overlays.remove(tag == null ? "" : tag);
        if (list != null) for (Object o : list) {
            dropTwin(o);
            if (o instanceof Marker) ((Marker) o).detach();
        }
    }
    public void removeTag(String tag) { removeByTag(tag); }

    public void clear() {
        for (List<Object> list : overlays.values()) for (Object o : list) if (o instanceof Marker) ((Marker) o).detach();
        overlays.clear();
        for (Object t : engineTwins.values()) if (t instanceof com.didi.map.outer.model.HeatOverlay) ((com.didi.map.outer.model.HeatOverlay) t).remove();
        engineTwins.clear();
        if (engine != null) engine.clear();
        removeTopView();
    }

    /** A view pinned over the map centre (the pin), anchored at (anchorX, anchorY) of its size, lifted by offsetY. */
    public void setTopViewToCenter(View v, float anchorX, float anchorY, int offsetY) {
        removeTopView();
        topView = v;
        topAnchorX = anchorX;
        topAnchorY = anchorY;
        topOffsetY = offsetY;
        if (view != null && v != null) view.addView(v, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    /** Called from the view's layout: puts the top view's anchor at the centre of the map (the camera's target). */
    void layoutTopView() {
        if (topView == null || view == null) return;
        int w = topView.getMeasuredWidth(), h = topView.getMeasuredHeight();
        int left = Math.round(view.getWidth() / 2f - w * topAnchorX);
        int top = Math.round(view.getHeight() / 2f - h * topAnchorY) - topOffsetY;
        topView.layout(left, top, left + w, top + h);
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
        if (next != null && engine != null) {
            engine.moveCamera(com.didi.map.outer.map.CameraUpdateFactory.newCameraPosition(new com.didi.map.outer.model.CameraPosition(
                    toEngine(next.target), (float) next.zoom, next.tilt, next.bearing)));
            com.didi.map.outer.model.CameraPosition p = engine.getCameraPosition();
            next = new CameraPosition(new LatLng(p.target.latitude, p.target.longitude), p.zoom, p.tilt, p.bearing);
        }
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
