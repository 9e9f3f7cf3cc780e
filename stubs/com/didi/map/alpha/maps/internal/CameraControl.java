// Stand-in for the maker's map SDK class CameraControl (maker SDK, not in the tree): the facade's
// camera and listeners over the in-tree engine (MapImpl, its MapState and MapCamera). Animated moves
// are applied at once and then report onFinish.
package com.didi.map.alpha.maps.internal;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;

import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.alpha.adapt.Overlay;
import com.didi.map.animation.MapImpl;
import com.didi.map.base.TextLableOnRoute;
import com.didi.map.core.base.impl.MapState;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.CameraUpdate2;
import com.didi.map.outer.map.MapListeners;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapAllGestureListener;
import com.didi.map.outer.model.MapGestureListener;
import com.didi.map.outer.model.MapMarker;
import com.didi.map.outer.model.NaviParam;

import java.util.ArrayList;
import java.util.List;

public class CameraControl {
    private final MapCore core;
    private final MapImpl impl;

    public CameraControl(MapCore core) {
        this.core = core;
        this.impl = core == null ? null : core.getMapImpl();
    }

    private MapState state() { return impl.mapRenderer.getMapState(); }

    private void moveTo(LatLng target, double zoom, float bearing, float tilt) {
        if (impl == null) return;
        GeoPoint center = target == null ? state().getCenter() : MapUtil.getGeoPointFromLatLng(target);
        impl.mapRenderer.getCamera().moveTo(center, zoom > 0 ? MapState.scaleOfLevel(zoom) : 0, bearing);
        state().setSkew(tilt);
        impl.getMap().requestRefresh();
        if (impl.cameraChangeListener != null) impl.cameraChangeListener.onCameraChange(getCameraPosition());
    }

    public CameraPosition getCameraPosition() {
        if (impl == null) return null;
        return CameraPosition.builder().target(MapUtil.getLatLngFromGeoPoint(state().getCenter()))
                .zoom((float) state().getLevel()).bearing(state().getRotation()).tilt(state().getSkew()).build();
    }
    public float getMaxZoomLevel() { return MapState.MAX_LEVEL; }
    public float getMinZoomLevel() { return MapState.MIN_LEVEL; }
    public int getMapType() { return core == null ? 1 : core.getMapType(); }

    public void moveCamera(CameraUpdate2 update) {
        if (impl == null || update == null) return;
        CameraPosition p = update.getPosition();
        if (p != null) {
            moveTo(p.target, p.zoom, p.bearing, p.tilt);
        } else if (update.getBounds() != null) {
            Rect m = update.getMargins();
            LatLng sw = update.getBounds().southwest, ne = update.getBounds().northeast;
            float zoom = zoomFor(sw, ne, m.left, m.top, m.right, m.bottom);
            moveTo(new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2), zoom, state().getRotation(), state().getSkew());
        } else if (update.getTarget() != null) {
            moveTo(update.getTarget(), 0, state().getRotation(), state().getSkew());
        }
    }
    public void animateCamera(CameraUpdate2 update, long duration, MapListeners.CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) callback.onFinish();
    }
    public void animateToNaviPosition(LatLng p, float bearing, float tilt, boolean animated) { moveTo(p, 0, bearing, tilt); }
    public void animateToNaviPositionWithZoom(LatLng p, float bearing, float tilt, float zoom, boolean animated) { moveTo(p, zoom, bearing, tilt); }
    public void animateToNaviPosition2(LatLng p, float bearing, float zoom, float tilt, boolean animated) { moveTo(p, zoom, bearing, tilt); }
    public void animateToNaviPositionFull(LatLng p, float bearing, float tilt, float zoom, float offset, boolean animated, boolean flag) { moveTo(p, zoom, bearing, tilt); }
    public void stopAnimation() { if (impl != null) impl.getMap().stopAnimation(); }

    /** The level at which both corners fit into the view less the margins. */
    private float zoomFor(LatLng a, LatLng b, int left, int top, int right, int bottom) {
        GeoPoint ga = MapUtil.getGeoPointFromLatLng(a), gb = MapUtil.getGeoPointFromLatLng(b);
        Rect geo = new Rect(Math.min(ga.getLongitudeE6(), gb.getLongitudeE6()), Math.max(ga.getLatitudeE6(), gb.getLatitudeE6()),
                Math.max(ga.getLongitudeE6(), gb.getLongitudeE6()), Math.min(ga.getLatitudeE6(), gb.getLatitudeE6()));
        Rect screen = new Rect(left, top, Math.max(left + 1, state().getWidth() - right), Math.max(top + 1, state().getHeight() - bottom));
        double scale = impl.mapRenderer.getCamera().scaleForBounds(geo, screen);
        return (float) Math.max(MapState.MIN_LEVEL, Math.min(MapState.MAX_LEVEL, MapState.MAX_LEVEL + Math.log(scale) / Math.log(2)));
    }
    public float getZoomToSpanLevel(LatLng a, LatLng b) { return impl == null ? 0 : zoomFor(a, b, 0, 0, 0, 0); }
    public float calcuteZoomToSpanLevel(int left, int top, int right, int bottom, LatLng a, LatLng b, LatLng c) {
        if (impl == null) return 0;
        LatLng sw = new LatLng(Math.min(a.latitude, b.latitude), Math.min(a.longitude, b.longitude));
        LatLng ne = new LatLng(Math.max(a.latitude, b.latitude), Math.max(a.longitude, b.longitude));
        if (c != null) {
            sw = new LatLng(Math.min(sw.latitude, c.latitude), Math.min(sw.longitude, c.longitude));
            ne = new LatLng(Math.max(ne.latitude, c.latitude), Math.max(ne.longitude, c.longitude));
        }
        return zoomFor(sw, ne, left, top, right, bottom);
    }
    public CameraPosition calculateZoomToSpanLevel(List<MapMarker> markers, List<LatLng> points, int left, int right, int top, int bottom) {
        if (impl == null) return null;
        List<LatLng> all = new ArrayList<>();
        if (points != null) all.addAll(points);
        if (markers != null) for (MapMarker m : markers) all.addAll(m.getPoints());
        if (all.isEmpty()) return null;
        double s = 90, w = 180, n = -90, e = -180;
        for (LatLng l : all) { s = Math.min(s, l.latitude); n = Math.max(n, l.latitude); w = Math.min(w, l.longitude); e = Math.max(e, l.longitude); }
        float zoom = zoomFor(new LatLng(s, w), new LatLng(n, e), left, top, right, bottom);
        return CameraPosition.builder().target(new LatLng((s + n) / 2, (w + e) / 2)).zoom(zoom).build();
    }
    public float calNaviLevel(NaviParam param, float scale, int level, boolean flag) { return level; }
    public float calNaviLevel2(LatLng a, LatLng b, float startScale, float endScale, int width, int height, boolean flag) {
        return impl == null ? 0 : Math.max(startScale, Math.min(endScale, zoomFor(a, b, 0, 0, Math.max(0, state().getWidth() - width), Math.max(0, state().getHeight() - height))));
    }
    public float calNaviLevel3(LatLng a, LatLng b, float startScale, float endScale, int width, int height, boolean flag, float ratio) {
        return calNaviLevel2(a, b, startScale, endScale, width, height, flag);
    }
    public void setNaviFixingProportion(float x, float y) {
        if (impl == null) return;
        impl.fixRatioX = x; impl.fixRatioY = y;
        impl.setNaviFix((int) (state().getWidth() * x), (int) (state().getHeight() * y));
    }
    public void setNaviFixingProportion2D(float x, float y) {
        if (impl == null) return;
        impl.fixRatio2DX = x; impl.fixRatio2DY = y;
        impl.setNaviFix2D((int) (state().getWidth() * x), (int) (state().getHeight() * y));
    }
    /** The camera target sits at (x, y) of the view instead of its middle. */
    public void setMapScreenCenterProportion(float x, float y, boolean animated) {
        if (impl != null) impl.mapRenderer.getCamera().setScreenCenterOffset(x - 0.5f, y - 0.5f, 0, true);
    }
    public String getCityName(LatLng latLng) { return impl == null || latLng == null ? "" : impl.mapRenderer.getNativeEngine().getCityName(MapUtil.getGeoPointFromLatLng(latLng)); }
    public String getVersion() { return "5796"; }
    public List<Rect> getElementScreenBound(List<String> ids) {
        List<Rect> out = new ArrayList<>();
        if (impl == null || ids == null) return out;
        for (String id : ids) {
            Overlay o = impl.getOverlayById(id);
            com.didi.map.outer.model.Marker m = impl.getMarkerById(id);
            if (m != null) out.add(m.getScreenBound(impl.getMap(), core.getMapContext()));
            else if (o instanceof com.didi.map.alpha.adapt.MarkerOverlay) out.add(((com.didi.map.alpha.adapt.MarkerOverlay) o).getBounds());
        }
        return out;
    }
    public void getScreenShot(Handler handler, Bitmap.Config config) { if (impl != null) impl.requestScreenshot(handler, config); }
    public void setSatelliteEnabled(boolean enabled) { if (impl != null) impl.mapRenderer.setSatelliteEnabled(enabled); }
    public void setTrafficEnabled(boolean enabled) { if (impl != null) impl.mapRenderer.setTrafficEnabled(enabled); }

    // listeners go to the engine view
    public void setNaviOnMapClickListener(MapListeners.MapClickListener l) { if (impl != null) impl.setNaviOnMapClickListener(l); }
    public void setOnMapClickListener(MapListeners.MapClickListener l) { if (impl != null) impl.mapClickListener = l; }
    public void setOnMapLongClickListener(MapListeners.MapLongClickListener l) { if (impl != null) impl.longPressListener = l; }
    public void setOnCompassClickedListener(MapListeners.CompassClickListener l) { if (impl != null) impl.compassClickListener = l; }
    public void setNaviOnPolylineClickListener(MapListeners.PolylineClickListener l) { if (impl != null) impl.setNaviPolyLineListener(l); }
    public void setOnCameraChangeListener(MapListeners.CameraChangeListener l) {
        if (impl == null) return;
        impl.cameraChangeListener = l;
        impl.setCamerChangeListener(l == null);
    }
    public void setOnMapLoadedCallback(MapListeners.MapLoadedCallback cb) { if (cb != null) cb.onMapLoaded(); }
    public void setOnLabelMarkerCallback(final MapListeners.LabelMarkerCallback cb) {
        if (impl == null) return;
        impl.routeCallback = cb == null ? null : new MapListeners.LabelRouteCallback() {
            @Override
            public Object onLableRouteCallback(List labels) {
                cb.processMarker((List<TextLableOnRoute>) labels);
                return null;
            }
        };
    }
    public void addModeListener(com.didi.map.core.base.impl.OnMapModeListener l) { if (impl != null) impl.setMapModeListener(l); }
    public void addMapGestureListener(MapGestureListener l) { if (impl != null) impl.addMapListener(l); }
    public void removeMapGestureListener(MapGestureListener l) { if (impl != null) impl.removeMapListener(l); }
    public void addMapAllGestureListener(MapAllGestureListener l) { if (impl != null) impl.addTouchListener(l); }
    public void removeMapAllGestureListener(MapAllGestureListener l) { if (impl != null) impl.removeTouchListener(l); }
    public void setInfoWindowStillVisible(boolean v) { if (impl != null) impl.setInfoWindowStill(v); }
    public void setCompassExtraPadding(int p) { if (impl != null) impl.setCompassExtraPadding(p); }
    public void setCompassExtraPaddingXY(int x, int y) { if (impl != null) impl.setCompassPadding(x, y); }

    public void onStart() { }
    public void onRestart() { }
    public void onResume() { if (impl != null) impl.onResume(); }
    public void onPause() { if (impl != null) impl.onPause(); }
    public void onStop() { }
    public void onDestroy() { stopAnimation(); }
    public void release() { if (impl != null) impl.cameraChangeListener = null; }
}
