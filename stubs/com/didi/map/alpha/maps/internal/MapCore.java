// Stand-in for the maker's map SDK class MapCore (maker SDK, not in the tree): the core under the map
// facade. With a context it owns the in-tree engine (MapImpl: camera, overlays, gestures, MapEngine);
// without one (headless) it has no engine and every call is a no-op. Nothing is drawn natively.
package com.didi.map.alpha.maps.internal;

import android.content.Context;
import android.graphics.Rect;

import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.animation.MapImpl;
import com.didi.map.core.base.impl.MapEngine;
import com.didi.map.core.base.impl.MapState;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class MapCore {
    private final Context context;
    private final MapImpl impl;
    private final MapContainer container;
    private boolean navMode, darkMode, showTrafficEvent = true, onTop;
    private final Rect padding = new Rect();
    private final float[] lineMargin = new float[4];
    private GeoPoint location;
    private float locationAccuracy;

    public MapCore(com.didi.map.outer.map.MapView mapView, Context context) {
        this.context = context;
        this.impl = context == null ? null : new MapImpl(context);
        this.container = impl == null ? null : new MapContainer(impl);
        if (mapView != null) mapView.attachEngineView(impl);
    }

    public MapContainer getMapContainer() {
        if (container != null) container.refreshSize();
        return container;
    }
    public MapImpl getMapImpl() { return impl; }
    public Context getMapContext() { return context; }
    private MapEngine engine() { return impl == null ? null : impl.mapRenderer.getNativeEngine(); }
    private MapState state() { return impl.mapRenderer.getMapState(); }

    /** Map type: 1 normal, 3 navigation, 9 dark (DidiMap_V1.MAP_MODE_*). */
    public int getMapType() { return darkMode ? 9 : (navMode ? 3 : 1); }
    public void setMapType() { if (engine() != null) engine().setMapStyle(getMapType()); }
    public void setNavMode(boolean nav) { navMode = nav; setMapType(); }
    public void setDarkMode(boolean dark) { darkMode = dark; setMapType(); }
    public void setLanguage(int language) { if (impl != null) impl.setLanguage(language); }
    public int getLanguage() { return impl == null ? 0 : impl.getLanguage(); }

    public float getScaleLevel() { return impl == null ? 0 : (float) state().getLevel(); }
    public float getRotate() { return impl == null ? 0 : state().getRotation(); }
    public float getSkew() { return impl == null ? 0 : state().getSkew(); }
    /** Meters per screen pixel at the map center (the scale bar's input). */
    public double getScaleInfo() {
        if (impl == null) return 0;
        return impl.getMap().getTransformer().metersPerPixel(state().getCenter().getLatitudeE6() / 1e6);
    }

    public DoublePoint toScreentLocation(GeoPoint geoPoint) {
        return impl == null || geoPoint == null ? new DoublePoint(0, 0) : impl.getMap().getTransformer().toScreentLocation(geoPoint);
    }
    public void setMapCenterAndScale(float scale, float x, float y) {
        if (impl == null) return;
        impl.mapRenderer.getCamera().setScreenCenterOffset(x, y, 0, false);
        impl.mapRenderer.getCamera().setScale(scale);
    }
    public void setScaleCenter(float x, float y) { if (impl != null) impl.mapRenderer.getCamera().setScreenCenterOffset(x, y, 0, true); }
    public void clearActions() { if (impl != null) impl.mapRenderer.getCamera().stopAnimation(); }

    public void setMapPadding(int left, int top, int right, int bottom, boolean onlyAnim) {
        padding.set(left, top, right, bottom);
        if (engine() != null) engine().setBoundsPadding(left, top, right, bottom);
    }
    public int getPaddingLeft() { return padding.left; }
    public int getPaddingTop() { return padding.top; }
    public int getPaddingRight() { return padding.right; }
    public int getPaddingBottom() { return padding.bottom; }
    Rect getPadding() { return padding; }
    public void setNavigationLineMargin(float top, float right, float bottom, float left) {
        lineMargin[0] = top; lineMargin[1] = right; lineMargin[2] = bottom; lineMargin[3] = left;
    }
    public void setOnTop(boolean onTop) { this.onTop = onTop; }

    public void setLocationInfo(GeoPoint point, float orient, float accuracy, boolean needLocOut) {
        location = point;
        locationAccuracy = accuracy;
    }
    /** The accuracy circle's radius in pixels at that place. */
    public float getLocationRadius(double accuracy, LatLng latLng) {
        if (impl == null) return 0;
        double mpp = impl.getMap().getTransformer().metersPerPixel(latLng.latitude);
        return mpp <= 0 ? 0 : (float) (accuracy / mpp);
    }
    public void setCompassMarkerHidden(boolean hidden) { if (impl != null) impl.setCompassMarkerHidden(hidden); }
    public void setDrawPillarWith2DStyle(boolean draw) { if (engine() != null) engine().set2DStyle(draw); }
    public void setDisplayFishBoneGrayBubbleOnly(boolean only) { if (engine() != null) engine().setFishBoneGrayBubbleOnly(only); }

    public GeoPoint getMarkerGeoPoint(Marker marker) { return marker.getInnerMarker().getPosition(); }
    public DoublePoint getMarkerScreenPoint(Marker marker) { return toScreentLocation(getMarkerGeoPoint(marker)); }
    /** The marker's screen box corners, as map positions. */
    public List<LatLng> getInfoWindowBoderPoints(Marker marker) {
        List<LatLng> out = new ArrayList<>();
        Rect r = impl == null ? null : marker.getScreenBound(impl.getMap(), context);
        if (r == null) return out;
        for (int[] c : new int[][]{{r.left, r.top}, {r.right, r.top}, {r.right, r.bottom}, {r.left, r.bottom}}) {
            out.add(MapUtil.getLatLngFromGeoPoint(impl.getMap().getTransformer().fromScreenLocation(new DoublePoint(c[0], c[1]))));
        }
        return out;
    }

    // traffic events and route names go to the engine
    public void setShowTrafficEvent(boolean show) { showTrafficEvent = show; }
    public void setTrafficEventData(byte[] data) { if (engine() != null && showTrafficEvent) engine().setTrafficEventData(data); }
    public void setExtendEventData(byte[] data) { if (engine() != null) engine().setExtendData(data); }
    public void updateLocalTrafficIcon(com.didi.map.base.TrafficEventModel[] models) { if (engine() != null && showTrafficEvent) engine().updateTrafficIcons(models); }
    public void clearTrafficEvents() { if (engine() != null) engine().clearTrafficIcons(); }
    public void setRouteNameVisible(boolean visible) { if (engine() != null) engine().setRouteNameVisible(visible); }
    public void clearRouteNameSegments() { if (engine() != null) engine().clearRouteNames(); }
    public void deleteRouteNameSegments(long id) { if (engine() != null) engine().deleteRouteNames(id); }
    public void addRouteNameSegmentsForMultiRouteBubble(List<com.didi.map.base.RouteSectionWithName> segs, long rid, List<GeoPoint> pos, int bubbleSegment, int lastSegment, String title, String subTitle, int trafficStatus, int subRoute) {
        if (engine() != null) engine().addRouteBubbles(segs, rid, pos, bubbleSegment, lastSegment, title, subTitle, trafficStatus, subRoute);
    }
    public void addSpecialBubble(List<com.didi.map.base.RouteSectionWithName> segs, List<GeoPoint> pos, long rid, int type) { if (engine() != null) engine().addSpecialBubble(segs, pos, rid, type); }
    public void updateSpecialBubble(List<com.didi.map.base.RouteSectionWithName> segs, long rid) { if (engine() != null) engine().updateSpecialBubble(segs, rid); }
    public void removeSpecialBubble(long rid) { if (engine() != null) engine().removeSpecialBubble(rid); }

    public void destroy() { if (impl != null) impl.release(); }
}
