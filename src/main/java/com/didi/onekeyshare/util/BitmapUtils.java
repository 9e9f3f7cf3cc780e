package com.didi.onekeyshare.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.widget.ImageView;

public class BitmapUtils {

    /**
     * A copy of the bitmap drawn over a solid colour, so transparent pixels get that colour.
     */
    public static Bitmap fillBackground(int color, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(color);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return out;
    }

    /**
     * Scales into width x height: CENTER_CROP fills and crops, every other type fits inside keeping the
     * aspect ratio. The source is recycled when asked and a new bitmap was made.
     */
    public static Bitmap scale(Bitmap bitmap, float width, float height, ImageView.ScaleType type, boolean recycle) {
        if (bitmap == null || width <= 0 || height <= 0 || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return null;
        }
        float sx = width / bitmap.getWidth();
        float sy = height / bitmap.getHeight();
        float s = type == ImageView.ScaleType.CENTER_CROP ? Math.max(sx, sy) : Math.min(sx, sy);
        Matrix matrix = new Matrix();
        matrix.postScale(s, s);
        Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (type == ImageView.ScaleType.CENTER_CROP && (scaled.getWidth() > width || scaled.getHeight() > height)) {
            int w = Math.min(scaled.getWidth(), (int) width);
            int h = Math.min(scaled.getHeight(), (int) height);
            scaled = Bitmap.createBitmap(scaled, (scaled.getWidth() - w) / 2, (scaled.getHeight() - h) / 2, w, h);
        }
        if (recycle && scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
