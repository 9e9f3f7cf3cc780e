package com.didi.map.core;

import com.didi.map.core.base.MapAnimationListener;
import com.didi.map.core.base.OnMapMoveListener;
import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.core.base.OnMapStabledListener;
import com.didi.map.core.base.OnMapTransformer;
import com.didi.map.core.base.impl.MapGlRenderer;
import com.didi.map.core.base.impl.MapProjection;
import com.didi.map.core.base.impl.MapState;
import com.didi.map.core.base.impl.MarkerManager;
import com.didi.map.core.base.impl.OnMapModeListener;
import com.didi.map.core.base.impl.OnMapReadyListener;
import com.didi.map.core.gl.MapJNICallback;
import com.didi.map.core.point.GeoPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The map API a map view hands to its layers and overlays: camera reads (center, level, rotation,
 * skew), the screen transformer, listener lists for move/scale/animation/stable events, the heat
 * tile layers, and the switches of compass, logo and scale bar. Camera state lives in the renderer's
 * MapState; drawing is asked of the renderer.
 */
public class MapController {
    private final MapGlRenderer renderer;
    private final MapProjection projection;
    private final List<OnMapScaleChangedListener> scaleListeners = new CopyOnWriteArrayList<>();
    private final List<OnMapMoveListener> moveListeners = new CopyOnWriteArrayList<>();
    private final List<MapAnimationListener> animationListeners = new CopyOnWriteArrayList<>();
    private final List<Integer> heatTileLayers = new ArrayList<>();
    private int nextHeatTileLayer = 1;
    private MapJNICallback.HeatTileLoadCallback heatTileLoadCallback;
    private OnMapStabledListener stabledListener;
    private final List<OnMapStabledListener> stabledListeners = new CopyOnWriteArrayList<>();
    private final List<OnMapReadyListener> readyListeners = new CopyOnWriteArrayList<>();
    private OnMapReadyListener cameraChangedListener;
    private OnMapModeListener mapModeListener;
    private MapGestureControl gestureControl;
    private boolean compassEnabled;
    private boolean engineCompassEnabled;
    private boolean logoEnabled = true;
    private boolean scaleBarEnabled = true;
    private int compassPaddingX;
    private int compassPaddingY;
    private int lastZoomLevel;
    private double lastScale;

    public MapController(MapGlRenderer renderer) {
        this.renderer = renderer;
        this.projection = new MapProjection(renderer.getMapState());
        renderer.setMapContext(this);
        this.lastZoomLevel = getZoomLevel();
        this.lastScale = getScale();
    }

    private MapState state() {
        return renderer.getMapState();
    }

    public GeoPoint getCenter() {
        return state().getCenter();
    }

    public int getZoomLevel() {
        return state().getZoomLevel();
    }

    public int getMinZoomLevel() {
        return MapState.MIN_LEVEL;
    }

    public int getMaxLevel() {
        return MapState.MAX_LEVEL;
    }

    /** Scale within the current level: 1 at the level itself, up to 2 just below the next one. */
    public double getScale() {
        return Math.pow(2, state().getLevel() - getZoomLevel());
    }

    public float getRotateAngle() {
        return state().getRotation();
    }

    public float getSkewAngle() {
        return state().getSkew();
    }

    public OnMapTransformer getTransformer() {
        return renderer.getMapTransformer();
    }

    public MapProjection getMapProjection() {
        return projection;
    }

    public MarkerManager getMarkerManager() {
        return renderer.getFrameDrawer();
    }

    /** Draws again and tells the scale listeners whether the scale or its level changed since the last call. */
    public void requestRefresh() {
        int level = getZoomLevel();
        double scale = getScale();
        OnMapScaleChangedListener.ScaleChangedType type = level != lastZoomLevel
                ? OnMapScaleChangedListener.ScaleChangedType.SCALE_LEVEL_CHANGED
                : (scale != lastScale ? OnMapScaleChangedListener.ScaleChangedType.SCALE_CHANGED
                : OnMapScaleChangedListener.ScaleChangedType.NO_CHANGED);
        lastZoomLevel = level;
        lastScale = scale;
        if (type != OnMapScaleChangedListener.ScaleChangedType.NO_CHANGED) {
            for (OnMapScaleChangedListener listener : scaleListeners) {
                listener.onScaleChanged(type);
            }
        }
        requestRedraw();
    }

    public void requestRedraw() {
        renderer.getMapController().requestRender();
    }

    /** The periodic refresh: lays out labels again and redraws. */
    public void onPeriodicRefresh() {
        state().invalidateLabels();
        requestRefresh();
    }

    public void stopAnimation() {
        renderer.getCamera().stopAnimation();
    }

    public void destroy() {
        scaleListeners.clear();
        moveListeners.clear();
        animationListeners.clear();
        heatTileLayers.clear();
        heatTileLoadCallback = null;
        stabledListener = null;
        cameraChangedListener = null;
        mapModeListener = null;
    }

    public void addOnMapScaleChangedListener(OnMapScaleChangedListener listener) {
        if (listener != null && !scaleListeners.contains(listener)) {
            scaleListeners.add(listener);
        }
    }

    public void removeOnMapScaleChangedListener(OnMapScaleChangedListener listener) {
        scaleListeners.remove(listener);
    }

    public void addScaleChangedListener(OnMapScaleChangedListener listener) {
        addOnMapScaleChangedListener(listener);
    }

    public void removeScaleChangedListener(OnMapScaleChangedListener listener) {
        removeOnMapScaleChangedListener(listener);
    }

    public void addMapMoveListener(OnMapMoveListener listener) {
        if (listener != null && !moveListeners.contains(listener)) {
            moveListeners.add(listener);
        }
    }

    public void removeMapMoveListener(OnMapMoveListener listener) {
        moveListeners.remove(listener);
    }

    public void addMapAnimationListener(MapAnimationListener listener) {
        if (listener != null && !animationListeners.contains(listener)) {
            animationListeners.add(listener);
        }
    }

    public void removeMapAnimationListener(MapAnimationListener listener) {
        animationListeners.remove(listener);
    }

    /** Tells the move listeners a camera move starts. */
    public void notifyMoveStart() {
        for (OnMapMoveListener listener : moveListeners) {
            listener.onMapMoveStart();
        }
    }

    /** Tells the animation listeners how far (0..1) a camera animation has run. */
    public void notifyMoveAnimation(double fraction) {
        for (MapAnimationListener listener : animationListeners) {
            listener.onMoveAnimation(fraction);
        }
    }

    /** The map came to rest. */
    public void notifyStable() {
        if (stabledListener != null) {
            stabledListener.onStable();
        }
        for (OnMapStabledListener listener : stabledListeners) {
            listener.onStable();
        }
    }

    public void setHeatTileLoadCallback(MapJNICallback.HeatTileLoadCallback callback) {
        this.heatTileLoadCallback = callback;
        renderer.setHeatTileCallback(callback);
    }

    public MapJNICallback.HeatTileLoadCallback getHeatTileLoadCallback() {
        return heatTileLoadCallback;
    }

    /** Adds a heat tile layer and returns its handle. */
    public synchronized int addHeatTileLayer() {
        int handle = nextHeatTileLayer++;
        heatTileLayers.add(handle);
        requestRedraw();
        return handle;
    }

    public synchronized void removeHeatTileLayer(int handle) {
        heatTileLayers.remove(Integer.valueOf(handle));
        requestRedraw();
    }

    public synchronized boolean hasHeatTileLayer(int handle) {
        return heatTileLayers.contains(handle);
    }

    /** The layer's data changed: its tiles are loaded again on the next frame. */
    public void reloadHeatTileLayer(int handle) {
        if (hasHeatTileLayer(handle)) {
            state().invalidateLabels();
            requestRedraw();
        }
    }

    public void addMapStabledListener(OnMapStabledListener listener) {
        if (listener != null && !stabledListeners.contains(listener)) {
            stabledListeners.add(listener);
        }
    }

    public void removeMapStabledListener(OnMapStabledListener listener) {
        stabledListeners.remove(listener);
    }

    public void addMapReadyListener(OnMapReadyListener listener) {
        if (listener != null && !readyListeners.contains(listener)) {
            readyListeners.add(listener);
        }
    }

    public void removeMapReadyListener(OnMapReadyListener listener) {
        readyListeners.remove(listener);
    }

    public List<OnMapReadyListener> getMapReadyListeners() {
        return readyListeners;
    }

    /**
     * Geo area on screen in E6 degrees, in the traffic loader's order: left = min latitude,
     * bottom = min longitude, right = max latitude, top = max longitude.
     */
    public android.graphics.Rect getGeoBounds() {
        MapState s = state();
        OnMapTransformer t = getTransformer();
        int minLat = Integer.MAX_VALUE, minLon = Integer.MAX_VALUE, maxLat = Integer.MIN_VALUE, maxLon = Integer.MIN_VALUE;
        double[][] corners = {{0, 0}, {s.getWidth(), 0}, {0, s.getHeight()}, {s.getWidth(), s.getHeight()}};
        for (double[] c : corners) {
            GeoPoint g = t.fromScreenLocation(new com.didi.map.core.point.DoublePoint(c[0], c[1]));
            if (g == null) {
                continue;
            }
            minLat = Math.min(minLat, g.getLatitudeE6());
            maxLat = Math.max(maxLat, g.getLatitudeE6());
            minLon = Math.min(minLon, g.getLongitudeE6());
            maxLon = Math.max(maxLon, g.getLongitudeE6());
        }
        return new android.graphics.Rect(minLat, maxLon, maxLat, minLon);
    }

    public void setCameraChangedListener(OnMapReadyListener listener) {
        this.cameraChangedListener = listener;
    }

    public OnMapReadyListener getCameraChangedListener() {
        return cameraChangedListener;
    }

    public void setOnMapStabledListener(OnMapStabledListener listener) {
        this.stabledListener = listener;
    }

    public void setOnMapModeListener(OnMapModeListener listener) {
        this.mapModeListener = listener;
    }

    public void setGestureControl(MapGestureControl control) {
        this.gestureControl = control;
    }

    public MapGestureControl getGestureControl() {
        return gestureControl;
    }

    public void setCompassEnabled(boolean enabled) {
        this.compassEnabled = enabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    public void setEngineCompassEnabled(boolean enabled) {
        this.engineCompassEnabled = enabled;
    }

    public void setCompassPadding(int x, int y) {
        this.compassPaddingX = x;
        this.compassPaddingY = y;
    }

    public void setLogoEnabled(boolean enabled) {
        this.logoEnabled = enabled;
    }

    public void setScaleBarEnabled(boolean enabled) {
        this.scaleBarEnabled = enabled;
    }
}
