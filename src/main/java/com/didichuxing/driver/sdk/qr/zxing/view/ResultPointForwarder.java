/*
 * Passes each possible result point reported by a ZXing decoder to the given ViewfinderView, which
 * stores it.
 */
package com.didichuxing.driver.sdk.qr.zxing.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public final class ResultPointForwarder implements ResultPointCallback {

    private final ViewfinderView viewfinder;


    public ResultPointForwarder(ViewfinderView viewfinder) {
        this.viewfinder = viewfinder;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        viewfinder.addResultPoint(point);
    }
}
