/*
 * Callback through which AlphaFace.reportError hands caught errors to the host app.
 */
package com.didichuxing.sdk.alphaface.util;

public interface ErrorCallback {

    void onError(Throwable throwable);
}
