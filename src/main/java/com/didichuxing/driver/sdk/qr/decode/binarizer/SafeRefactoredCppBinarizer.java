package com.didichuxing.driver.sdk.qr.decode.binarizer;

import com.google.zxing.Binarizer;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;

/**
 * Local-threshold binarizer run in parallel with the others; a failure inside it surfaces as
 * NotFoundException so the decode task simply finds nothing.
 */
public class SafeRefactoredCppBinarizer extends Binarizer {

    private final HybridBinarizer delegate;

    public SafeRefactoredCppBinarizer(LuminanceSource source) {
        super(source);
        delegate = new HybridBinarizer(source);
    }

    @Override
    public BitArray getBlackRow(int y, BitArray row) throws NotFoundException {
        try {
            return delegate.getBlackRow(y, row);
        } catch (RuntimeException e) {
            throw NotFoundException.getNotFoundInstance();
        }
    }

    @Override
    public BitMatrix getBlackMatrix() throws NotFoundException {
        try {
            return delegate.getBlackMatrix();
        } catch (RuntimeException e) {
            throw NotFoundException.getNotFoundInstance();
        }
    }

    @Override
    public Binarizer createBinarizer(LuminanceSource source) {
        return new SafeRefactoredCppBinarizer(source);
    }
}
