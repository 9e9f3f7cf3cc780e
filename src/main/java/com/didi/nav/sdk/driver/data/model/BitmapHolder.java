/*
 * Holds a Bitmap behind a read-only getter; the class has no setter.
 */
package com.didi.nav.sdk.driver.data.model;

import android.graphics.Bitmap;

public class BitmapHolder {

    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }
}
