// Stand-in for the maker's map SDK BitmapDescriptorFactory (maker SDK, not in the tree).
package com.didi.map.outer.model;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDescriptor(bitmap);
    }

    /** The flag says whether the engine may keep the bitmap; here it is always kept. */
    public static BitmapDescriptor fromBitmap(Bitmap bitmap, boolean cache) {
        return fromBitmap(bitmap);
    }
}
