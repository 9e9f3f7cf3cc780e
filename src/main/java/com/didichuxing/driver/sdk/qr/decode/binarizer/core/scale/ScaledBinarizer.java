package com.didichuxing.driver.sdk.qr.decode.binarizer.core.scale;

import com.google.zxing.Binarizer;
import com.google.zxing.LuminanceSource;

/**
 * A binarizer working on a frame shrunk by an integer factor; result points it yields are in the
 * shrunk coordinates.
 */
public abstract class ScaledBinarizer extends Binarizer {

    protected ScaledBinarizer(LuminanceSource source) {
        super(source);
    }

    public abstract int getScaleFactor();
}
