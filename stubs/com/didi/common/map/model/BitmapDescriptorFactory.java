// Stand-in for the DiDi map/navigation SDK class BitmapDescriptorFactory (maker SDK, not in the tree).
package com.didi.common.map.model;

public class BitmapDescriptorFactory {
    public static Object fromBitmap(android.graphics.Bitmap p0) { return null; }
}
