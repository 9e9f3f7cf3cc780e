package com.didi.dqr;

/**
 * A point of the image (x is the column, y the row); distances come from zxing's ResultPoint.
 */
public class ResultPoint extends com.google.zxing.ResultPoint {

    public ResultPoint(float x, float y) {
        super(x, y);
    }

    /**
     * Orders three finder pattern centres as top-left, top-right, bottom-left (the order DetectorResult
     * reads them in).
     */
    public static void orderBestPatterns(com.google.zxing.ResultPoint[] patterns) {
        // zxing gives bottom-left, top-left, top-right
        com.google.zxing.ResultPoint.orderBestPatterns(patterns);
        com.google.zxing.ResultPoint bottomLeft = patterns[0];
        patterns[0] = patterns[1];
        patterns[1] = patterns[2];
        patterns[2] = bottomLeft;
    }
}
