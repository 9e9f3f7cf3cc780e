// Stand-in for the maker's map/navigation SDK class CameraUpdateFactory (maker SDK, not in the tree).
package com.didi.map.outer.map;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;

public class CameraUpdateFactory {
    public static CameraUpdate2 newLatLng(LatLng latLng) {
        return new CameraUpdate2(latLng, null, 0, 0, 0, 0);
    }

    public static CameraUpdate2 newCameraPosition(com.didi.map.outer.model.CameraPosition position) {
        return new CameraUpdate2(position);
    }

    public static CameraUpdate2 newLatLngBoundsRect(LatLngBounds bounds, int left, int top, int right, int bottom) {
        return new CameraUpdate2(null, bounds, left, top, right, bottom);
    }
}
