// Stand-in for the maker's map/navigation SDK class CameraUpdate2 (maker SDK, not in the tree): a camera
// move to a point or onto bounds with margins.
package com.didi.map.outer.map;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;

public class CameraUpdate2 {
    private final LatLng target;
    private final LatLngBounds bounds;
    final int left;
    final int top;
    final int right;
    final int bottom;

    CameraUpdate2(LatLng target, LatLngBounds bounds, int left, int top, int right, int bottom) {
        this.target = target;
        this.bounds = bounds;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    private com.didi.map.outer.model.CameraPosition position;

    /** A move to a whole camera position (target, zoom, tilt, bearing). */
    CameraUpdate2(com.didi.map.outer.model.CameraPosition position) {
        this(position.target, null, 0, 0, 0, 0);
        this.position = position;
    }

    public com.didi.map.outer.model.CameraPosition getPosition() { return position; }

    public LatLng getTarget() { return target; }

    public LatLngBounds getBounds() { return bounds; }

    /** Margins around the bounds: left, top, right, bottom. */
    public android.graphics.Rect getMargins() { return new android.graphics.Rect(left, top, right, bottom); }
}
