/*
 * Decodes a response stream into a Bitmap and wraps it with a status code, so callers check
 * getStatus instead of catching decode errors. deserialize closes the stream it is given in every
 * case, and an IOException from that close still propagates to the caller.
 */
package com.didi.one.login.io;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.didichuxing.foundation.deserializer.AbstractDeserializer;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

public class BitmapDeserializer extends AbstractDeserializer<BitmapDeserializer.DecodeResult> {

    /**
     * From deserialize, statusFailed (0) pairs with a null bitmap and statusOk (1) with a decoded
     * one; the no-arg constructor gives status 0 and no bitmap.
     */
    public static class DecodeResult {
        public static int statusFailed = 0;
        public static int statusOk = 1;

        private int status;

        private Bitmap bitmap;

        public DecodeResult() {
        }

        public DecodeResult(int status, Bitmap bitmap) {
            this.status = status;
            this.bitmap = bitmap;
        }

        public int getStatus() {
            return status;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    public BitmapDeserializer(Type dataType) {
        super(dataType);
    }

    @Override
    public DecodeResult deserialize(InputStream inputStream) throws IOException {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (Exception e) {
            // a failed decode is reported as statusFailed below
        } finally {
            inputStream.close();
        }
        // BitmapFactory returns null for data it cannot decode, so this branch covers both that
        // case and a caught exception.
        if (bitmap == null)
            return new DecodeResult(DecodeResult.statusFailed, null);

        return new DecodeResult(DecodeResult.statusOk, bitmap);
    }
}
