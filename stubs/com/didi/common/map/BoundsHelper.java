// Stand-in for the maker's common map SDK (vendor-neutral map API): BoundsHelper. Overlays and the camera are kept in Java; nothing is drawn natively.
package com.didi.common.map;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LatLngBounds;

public class BoundsHelper {
    /** Bounds grown so that the point is inside, mirrored around it so it sits in the middle. */
    public static LatLngBounds includePoint(LatLngBounds bounds, LatLng point) {
        if (bounds == null) return null;
        if (point == null) return bounds;
        double dLat = Math.max(Math.abs(bounds.northeast.latitude - point.latitude), Math.abs(point.latitude - bounds.southwest.latitude));
        double dLng = Math.max(Math.abs(bounds.northeast.longitude - point.longitude), Math.abs(point.longitude - bounds.southwest.longitude));
        return new LatLngBounds(new LatLng(point.latitude - dLat, point.longitude - dLng), new LatLng(point.latitude + dLat, point.longitude + dLng));
    }
}
