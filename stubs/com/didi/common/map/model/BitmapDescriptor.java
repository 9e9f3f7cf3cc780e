// Stand-in for the DiDi map/navigation SDK class BitmapDescriptor (maker SDK, not in the tree).
package com.didi.common.map.model;

public class BitmapDescriptor {
    public Object getBitmap() { return null; }
}
