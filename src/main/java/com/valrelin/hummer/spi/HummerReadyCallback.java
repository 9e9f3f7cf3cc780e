/*
 * Callback with one method that hands over a HummerContext.
 */
package com.valrelin.hummer.spi;

public interface HummerReadyCallback {
    public void onReady(com.didi.hummer.context.HummerContext hummerContext);
}
