// Stand-in for the maker's map SDK BitmapDescriptor (maker SDK, not in the tree): a marker icon
// made from a bitmap.
package com.didi.map.outer.model;

import android.content.Context;
import android.graphics.Bitmap;

public class BitmapDescriptor {
    private final Bitmap bitmap;

    public BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap(Context context) {
        return bitmap;
    }
}
