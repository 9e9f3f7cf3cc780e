/*
 * Contract for a scanner overlay exposing its size, framing rectangle and reset.
 */
package com.didichuxing.driver.sdk.qr.zxing.view;

import android.graphics.Rect;

public interface FinderOverlay {
    void reset();
    int getWidth();
    int getHeight();
    Rect getFramingRect();
}
