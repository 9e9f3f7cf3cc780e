// Stand-in for the maker's map router SDK: a point of a route (position, label, marker icon, owner ids) (maker SDK, not in the tree).
package com.didichuxing.map.maprouter.sdk.base;

import android.graphics.Bitmap;

import com.didi.common.map.model.LatLng;
import com.didi.common.navigation.data.LocationPoint;
import com.didi.common.navigation.data.NaviPoint;

public class RoutePoint {
    public LatLng latLng;
    public String name;
    private String id;
    private String orderId;
    private Bitmap icon;

    public RoutePoint() {
    }

    public RoutePoint(LatLng latLng, String name) {
        this.latLng = latLng;
        this.name = name;
    }

    public void setPosition(NaviPoint position) {
        latLng = position == null ? null : new LatLng(position.latitude, position.longitude);
    }

    public LatLng getLatLng() { return latLng; }

    public String getName() { return name; }

    public void setId(String id) { this.id = id; }

    public String getId() { return id; }

    public void setOrderId(String orderId) { this.orderId = orderId; }

    public String getOrderId() { return orderId; }

    public void setIcon(Bitmap icon) { this.icon = icon; }

    public Bitmap getIcon() { return icon; }

    public LocationPoint getLocation() {
        if (latLng == null) {
            return null;
        }
        LocationPoint p = new LocationPoint();
        p.lat = latLng.latitude;
        p.lng = latLng.longitude;
        return p;
    }

    @Override
    public String toString() {
        return "RoutePoint{" + latLng + ", " + name + ", id=" + id + "}";
    }
}
