package com.didi.dqr.common;

import com.google.zxing.common.BitMatrix;

/**
 * A black-and-white image: get(x, y) is true for black.
 */
public class BinaryBitmap2 {
    private final BitMatrix matrix;

    public BinaryBitmap2(BitMatrix matrix) {
        this.matrix = matrix;
    }

    public boolean get(int x, int y) {
        return matrix.get(x, y);
    }

    public int getWidth() {
        return matrix.getWidth();
    }

    public int getHeight() {
        return matrix.getHeight();
    }

    public BitMatrix getMatrix() {
        return matrix;
    }
}
