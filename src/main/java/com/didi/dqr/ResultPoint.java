package com.didi.dqr;

/**
 * A point of the image (x is the column, y the row); ordering and distances come from zxing's
 * ResultPoint.
 */
public class ResultPoint extends com.google.zxing.ResultPoint {

    public ResultPoint(float x, float y) {
        super(x, y);
    }
}
