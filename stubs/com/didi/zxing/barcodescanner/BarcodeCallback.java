// Stand-in for the repackaged zxing-android-embedded scanner: receives decoded codes.
package com.didi.zxing.barcodescanner;

public interface BarcodeCallback {
    void barcodeResult(BarcodeResult result);
}
