// Stand-in for the repackaged zxing-android-embedded scanner (com.didi.zxing.barcodescanner): one
// decoded code.
package com.didi.zxing.barcodescanner;

import com.google.zxing.Result;

public class BarcodeResult {
    private final Result result;

    public BarcodeResult(Result result) {
        this.result = result;
    }

    public Result getResult() {
        return result;
    }

    public String getText() {
        return result == null ? null : result.getText();
    }

    @Override
    public String toString() {
        return String.valueOf(getText());
    }
}
