package com.didichuxing.driver.sdk.qr.decode.binarizer;

import com.google.zxing.Binarizer;
import com.google.zxing.LuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;

/**
 * Second try after HybridBinarizer: one global threshold, which copes with evenly lit codes that
 * the local thresholds break up.
 */
public class FallbackBinarizer extends GlobalHistogramBinarizer {

    public FallbackBinarizer(LuminanceSource source) {
        super(source);
    }

    @Override
    public Binarizer createBinarizer(LuminanceSource source) {
        return new FallbackBinarizer(source);
    }
}
