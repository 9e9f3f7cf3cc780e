// Stand-in for the maker's map SDK class MapContainer (maker SDK, not in the tree): the engine's view
// (MapImpl) as the facade sees it: its size, navigation center, gesture callbacks and its map.
package com.didi.map.alpha.maps.internal;

import android.graphics.Rect;

import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.animation.MapImpl;
import com.didi.map.core.base.impl.GestureCallback;
import com.didi.map.core.base.impl.MapState;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;

public class MapContainer {
    private final MapImpl impl;
    private final EngineMap map;
    public int width;
    public int height;

    MapContainer(MapImpl impl) {
        this.impl = impl;
        this.map = new EngineMap();
    }

    void refreshSize() {
        MapState s = impl.mapRenderer.getMapState();
        width = s.getWidth();
        height = s.getHeight();
    }

    public EngineMap getMap() { return map; }
    public void setNaviCenter(int x, int y) { impl.setNaviCenter(x, y); }
    public void addGestureCallback(GestureCallback cb) { impl.addGestureCallback(cb); }

    /** The engine's map: its camera state in MapState, moved through the engine camera. */
    public class EngineMap {
        private boolean zoomInTapCenter, zoomOutTapCenter;
        private int fps = 60;
        private com.didi.map.outer.map.MapChangeCallback changeCallback;

        private MapState state() { return impl.mapRenderer.getMapState(); }

        public GeoPoint getCenter() { return impl.getMap().getCenter(); }
        public void setCenterPoint(GeoPoint center) { if (center != null) impl.mapRenderer.getCamera().moveTo(center, 0, state().getRotation()); }
        public void setCenterLatLng(LatLng latLng) { if (latLng != null) setCenterPoint(MapUtil.getGeoPointFromLatLng(latLng)); }
        public void setRotateAngle(float angle) { impl.mapRenderer.getCamera().setRotation(angle); }
        public void setSkewAngle(float angle) { state().setSkew(angle); impl.mapRenderer.getCamera().requestRender(); }
        public int getCurScaleLevel() { return state().getZoomLevel(); }
        public Rect getMapPadding() { return new Rect(impl.leftPadding, impl.topPadding, impl.rightPadding, impl.bottomPadding); }
        public CameraState getCameraState() { return new CameraState(state().getCenterOffsetX(), state().getCenterOffsetY()); }
        public com.didi.map.core.MapController getMapControl() { return impl.getMap(); }
        public void setFrameCallback(com.didi.map.core.FrameCallback cb) { impl.mapRenderer.setMapListener(cb); }
        public void setFps(int fps) { this.fps = fps; }
        public void setOnMapChangeCallback(com.didi.map.outer.map.MapChangeCallback cb) { changeCallback = cb; }
        public void setMapElementClickListener(com.didi.map.core.overlay.SelectionListener l) { impl.mapRenderer.getElementManager().setClickListener(l); }
        public void addMapClickListener(com.didi.map.outer.map.MapListeners.MapClickListener l) { impl.mapClickListener = l; }
        public void setZoomInTapCenterSwitch(boolean on) { zoomInTapCenter = on; }
        public void setZoomOutTapCenterSwitch(boolean on) { zoomOutTapCenter = on; }
        public LatLng getRouteArrowFurthestPoint() { return impl.mapRenderer.getNativeEngine().getRouteArrowFurthestPoint(); }
        public LatLng getVehicleMarkerLocation() { return impl.mapRenderer.getNativeEngine().getMarkerCoordinate(); }
        public void updateTrafficItemShowState(long id, int detailId, boolean visible) { impl.mapRenderer.getNativeEngine().updateItemShowState(id, detailId, visible); }
        public java.util.List<com.didi.map.base.TrafficEventRoutePoint> getTrafficEventsPointInfo() { return impl.mapRenderer.getNativeEngine().getTrafficEventRoutePoints(); }
        public java.util.List<com.didi.map.base.TrafficEventRoutePoint> getTrafficEventRoutePointInfo() { return impl.mapRenderer.getNativeEngine().getTrafficEventRoutePoints(); }
    }

    /** The screen center's offset from the view's middle, as fractions of the view size. */
    public static class CameraState {
        private final Offset offset;
        CameraState(float x, float y) { offset = new Offset(x, y); }
        public Offset getCenterOffset() { return offset; }
    }

    public static class Offset {
        private final float x, y;
        Offset(float x, float y) { this.x = x; this.y = y; }
        public float getX() { return x; }
        public float getY() { return y; }
    }
}
