// Stand-in for the DiDi map/navigation SDK class Map (maker SDK, not in the tree).
package com.didi.common.map;

public class Map {
    public com.didi.common.map.model.r a(Object p0) { return null; }
    public com.didi.common.map.model.r a(String p0, com.didi.common.map.model.t p1) { return null; }
    public com.didi.common.map.model.r a(com.didi.common.map.model.CameraUpdate p0) { return null; }
    public com.didi.common.map.model.r a(com.didi.common.map.model.CameraUpdate p0, int p1, Object p2) { return null; }
    public com.didi.common.map.model.r a(com.didi.common.map.model.f p0) { return null; }
    public com.didi.common.map.model.r a(com.didi.common.map.model.r p0) { return null; }
    public com.didi.common.map.model.Circle addCircle(com.didi.common.map.model.CircleOptions p0) { return null; }
    public com.didi.common.map.model.Line addLine(com.didi.common.map.model.LineOptions p0) { return null; }
    public com.didi.common.map.model.Marker addMarker(String p0, com.didi.common.map.model.MarkerOptions p1) { return null; }
    public com.didi.common.map.model.Marker addMarker(com.didi.common.map.model.MarkerOptions p0) { return null; }
    public Object addOnCameraChangeListener(com.didi.map.destinationselector.DestinationPinSelector.MapGestureListener p0) { return null; }
    public Object addOnMapGestureListener(com.didi.map.destinationselector.DestinationPinSelector.MapGestureListener p0) { return null; }
    public Object addPolygon(String p0, com.didi.common.map.model.PolygonOptions p1) { return null; }
    public com.didi.common.map.model.Polyline addPolyline(com.didi.common.map.model.PolylineOptions p0) { return null; }
    public Object animateCamera(Object p0) { return null; }
    public Object b() { return null; }
    public float calculateZoom(Object p0, Object p1, Object p2, Object p3, com.didi.common.map.model.LatLng p4, com.didi.common.map.model.LatLng p5) { return 0; }
    public Object g() { return null; }
    public com.didi.common.map.model.CameraPosition getCameraPosition() { return null; }
    public com.didi.common.map.model.Padding getPadding() { return null; }
    public com.didi.common.map.Projection getProjection() { return null; }
    public Object getScreenProjection() { return null; }
    public Object getWidth() { return null; }
    public Object j() { return null; }
    public Object moveCamera(com.didi.common.map.model.CameraUpdate p0) { return null; }
    public Object moveCamera(com.didi.common.map.model.CameraUpdate p0, int p1, Object p2) { return null; }
    public Object r() { return null; }
    public Object remove(com.didi.common.map.model.Marker p0) { return null; }
    public Object removeByTag(String p0) { return null; }
    public Object removeCircle(com.didi.common.map.model.Circle p0) { return null; }
    public Object removeLine(com.didi.common.map.model.Line p0) { return null; }
    public Object removeMarker(com.didi.common.map.model.Marker p0) { return null; }
    public Object removeOnCameraChangeListener(com.didi.map.destinationselector.DestinationPinSelector.MapGestureListener p0) { return null; }
    public Object removeOnMapGestureListener(com.didi.map.destinationselector.DestinationPinSelector.MapGestureListener p0) { return null; }
    public Object removePolyline(com.didi.common.map.model.Polyline p0) { return null; }
    public Object removeTag(String p0) { return null; }
    public Object setPadding(Object p0, Object p1, Object p2, Object p3) { return null; }
    public Object stopAnimation() { return null; }
    public static class CancelableCallback {

    }
    public interface InfoWindowAdapter {
        public static class Position {

        }
    }
    public interface OnCameraChangeListener {

    }
    public interface OnMapGestureListener {
        Object onCameraChange(com.didi.common.map.model.CameraPosition p0);
        Object onDoubleTap(float p0, float p1);
        Object onDown(float p0, float p1);
        Object onFling(float p0, float p1);
        Object onLongPress(float p0, float p1);
        Object onMapStable();
        Object onScroll(float p0, float p1);
        Object onSingleTap(float p0, float p1);
        Object onUp(float p0, float p1);
    }
    public interface OnMarkerSelectedListener {
        Object compareTo(Object p0);
        Object onMarkerSelected(com.didi.common.map.model.Marker p0);
    }
    public interface f {
        Object a();
        Object a(com.didi.common.map.model.b p0);
        Object a(float p0, float p1);
        Object b(float p0, float p1);
        Object c(float p0, float p1);
        Object d(float p0, float p1);
        Object e(float p0, float p1);
        Object f(float p0, float p1);
        Object g(float p0, float p1);
    }
    public interface m {

    }
    public interface q {
        Object a(com.didi.common.map.model.r p0);
    }
}
