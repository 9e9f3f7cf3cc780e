/*
 * Hands camera preview frames to a Handler as a message whose obj is the raw byte array.
 * setHandler arms the callback, and each frame clears the handler. So only one frame is sent per
 * setHandler call, and later frames are logged and dropped until it is armed again.
 */
package com.didichuxing.driver.sdk.qr.camera3;

import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;

public final class PreviewFrameCallback implements Camera.PreviewCallback {

    private static final String TAG = PreviewFrameCallback.class.getSimpleName();
    private static final int NUM_CORES = Runtime.getRuntime().availableProcessors();

    private Handler handler;
    private int what;

    public void setHandler(Handler previewHandler, int previewMessage) {
        this.handler = previewHandler;
        this.what = previewMessage;
    }

    @Override
    // Called by the camera; the frame is posted once to the registered handler.
    public void onPreviewFrame(byte[] data, Camera camera) {
        Handler thePreviewHandler = handler;
        // Clearing the handler before sending is what limits delivery to one frame per setHandler.
        handler = null;
        if (thePreviewHandler != null) {
            thePreviewHandler.obtainMessage(what, data).sendToTarget();
        } else {
            Log.w(TAG, "Got preview callback, but no handler for it");
        }
    }

}
