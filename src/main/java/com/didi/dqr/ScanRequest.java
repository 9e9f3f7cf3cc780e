package com.didi.dqr;

import com.didi.dqr.common.BinaryBitmap2;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/**
 * One camera frame to scan: its luminance (the Y plane of a YUV frame) made black and white.
 */
public class ScanRequest {
    private final BinaryBitmap2 bitmap;

    public ScanRequest(BinaryBitmap2 bitmap) {
        this.bitmap = bitmap;
    }

    public ScanRequest(byte[] yuv, int width, int height) throws NotFoundException {
        this(new PlanarYUVLuminanceSource(yuv, width, height, 0, 0, width, height, false));
    }

    public ScanRequest(LuminanceSource source) throws NotFoundException {
        this(new BinaryBitmap2(new BinaryBitmap(new HybridBinarizer(source)).getBlackMatrix()));
    }

    public BinaryBitmap2 getBitmap() {
        return bitmap;
    }

    public BinaryBitmap2 getImage() {
        return bitmap;
    }
}
