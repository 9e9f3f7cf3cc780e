// Stand-in for the DiDi map/navigation SDK class BitmapDescriptorFactory (maker SDK, not in the tree).
package com.didi.map.outer.model;

public class BitmapDescriptorFactory {
    public static Object fromBitmap(android.graphics.Bitmap p0) { return null; }
    public static Object fromBitmap(android.graphics.Bitmap p0, boolean p1) { return null; }
}
