// Stand-in for the DiDi map engine V2's IconDescriptor (maker SDK, not in the tree): a texture the
// engine knows by its key, with the bitmap behind it.
package com.didi.hawaii.mapsdkv2.core;

import android.content.res.Resources;
import android.graphics.Bitmap;

public class IconDescriptor {
    private static int counter;
    private final String key;
    private final Bitmap bitmap;

    public IconDescriptor(String key, Bitmap bitmap) {
        this.key = key;
        this.bitmap = bitmap;
    }

    public static synchronized IconDescriptor create(Resources resources, Bitmap bitmap) {
        return new IconDescriptor("bitmap_" + (++counter), bitmap);
    }

    /** A named texture of the engine's resources at the given size; the bitmap is loaded by the engine. */
    public static IconDescriptor create(String name, int width, int height) {
        return new IconDescriptor(name == null ? "" : name + "@" + width + "x" + height, null);
    }

    public String getKey() {
        return key;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
