// Stand-in for the maker's map/navigation SDK class MapListeners (maker SDK, not in the tree).
package com.didi.map.outer.map;

public class MapListeners {
    public static class CameraChangeListener {
        public Object onCameraChange(com.didi.map.outer.model.CameraPosition p0) { return null; }
    }
    public static class CancelableCallback {
        public void onFinish() { }
        public void onCancel() { }
    }
    public static class CompassClickListener {
        public Object onCompassClick() { return null; }
    }
    public static class LabelClickListener {

    }
    /** Hears the labels the engine places along the route (LableMarkerManager turns them into markers). */
    public static class LabelMarkerCallback {
        public void processMarker(java.util.List<com.didi.map.base.TextLableOnRoute> labels) { }
        public void destroy() { }
        public void setDayNight(boolean night) { }
    }
    public static class LabelRouteCallback {
        public Object onLableRouteCallback(java.util.List p0) { return null; }
    }
    public static class LongPressListener {
        public Object onMapLongClick(Object p0) { return null; }
    }
    public static class MapClickListener {
        public void onMapClick(com.didi.map.outer.model.LatLng point) { }

    }
    public static class MapLoadedCallback {
        public void onMapLoaded() { }
    }
    public static class MapLongClickListener extends LongPressListener {
    }
    public static class MyLocationChangeListener {
        public void onMyLocationChange(android.location.Location location) { }
    }
    public static class PolylineClickListener {
        public Object onPolylineClick(com.didi.map.outer.model.Polyline p0, Object p1) { return null; }
    }
}
