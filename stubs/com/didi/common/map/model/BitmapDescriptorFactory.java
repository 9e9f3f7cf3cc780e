// Stand-in for the maker's common map SDK (vendor-neutral map API): BitmapDescriptorFactory.
package com.didi.common.map.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }

    public static BitmapDescriptor fromResource(Context context, int resId) {
        return new BitmapDescriptor(BitmapFactory.decodeResource(context.getResources(), resId));
    }

    /** An asset image; a missing asset gives a descriptor without a bitmap. */
    public static BitmapDescriptor fromAsset(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return new BitmapDescriptor(BitmapFactory.decodeStream(in));
        } catch (Exception e) {
            return new BitmapDescriptor(null);
        }
    }
}
