/*
 * Decodes any image format BitmapFactory can read and re-encodes it as JPEG at quality 75,
 * recycling the bitmap because only the bytes are returned.
 */
package com.didi.security.diface.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class ImageCompressor {

    /**
     * 将数据转化为jpeg格式。
     *
     * @param data 任意图片格式数据
     */
    public static byte[] compressToJpeg(byte[] data) {
        ByteArrayOutputStream out = null;
        try {
            // Null or undecodable input makes data.length or photo.compress throw. The Throwable
            // is printed and null is returned, and the finally block closes the stream either way.
            Bitmap photo = BitmapFactory.decodeByteArray(data, 0, data.length);
            out = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 75, out);
            photo.recycle();
            return out.toByteArray();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Throwable e) {
                }
            }
        }
        return null;
    }
}
