// Stand-in for the maker's map/navigation SDK class TileBitmapProvider (maker SDK, not in the tree).
package com.didi.map.core;

public interface TileBitmapProvider {
    default android.graphics.Bitmap getBitmap(String p0) { return null; }
    default String getCityName(com.didi.map.core.point.GeoPoint p0) { return null; }
}
