// Stand-in for the maker's map SDK class LocationHelper (maker SDK, not in the tree): shows my location as a marker with an accuracy circle and tells the listener of each new location.
package com.didi.map.alpha.maps.internal;

import android.content.Context;
import android.location.Location;

import com.didi.map.outer.map.MapListeners;
import com.didi.map.outer.model.CircleOptions;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;

public class LocationHelper {
    private final MarkerControl markers;
    private final CircleControl circles;
    private final Context context;
    private MapListeners.MyLocationChangeListener listener;
    private Marker marker;
    private com.didi.map.outer.model.Circle accuracy;
    Location last;

    public LocationHelper(MarkerControl markers, CircleControl circles, Context context) {
        this.markers = markers;
        this.circles = circles;
        this.context = context;
    }

    public void setOnMyLocationChangeListener(MapListeners.MyLocationChangeListener l) { listener = l; }

    void onLocation(Location location) {
        if (location == null) return;
        last = location;
        LatLng p = new LatLng(location.getLatitude(), location.getLongitude());
        if (marker == null) marker = markers.addMarker(new MarkerOptions().position(p).zIndex(100), markers);
        else marker.setPosition(p);
        if (accuracy != null) accuracy.remove();
        accuracy = circles.addCircle(new CircleOptions().center(p).radius(location.getAccuracy()));
        if (listener != null) listener.onMyLocationChange(location);
    }

    void hide() {
        if (marker != null) marker.remove();
        if (accuracy != null) accuracy.remove();
        marker = null;
        accuracy = null;
    }

    public void destroy() { hide(); listener = null; }
}
