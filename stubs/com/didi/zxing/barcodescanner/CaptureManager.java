// Stand-in for the repackaged zxing-android-embedded scanner: runs the camera for an activity. There is
// no camera here: the first resume reports that the camera can't be opened (cameraError; later resumes
// stay quiet) and no code is ever decoded; pause and destroy report the preview stopped and the camera closed.
package com.didi.zxing.barcodescanner;

import android.app.Activity;

public class CaptureManager {
    private final Activity activity;
    private final DecoratedBarcodeView barcodeView;
    private BarcodeCallback barcodeCallback;
    private CameraPreview.StateListener stateListener;
    private boolean destroyed;
    private boolean errorReported;

    public CaptureManager(Activity activity, DecoratedBarcodeView barcodeView) {
        this.activity = activity;
        this.barcodeView = barcodeView;
    }

    public void setBarcodeCallback(BarcodeCallback callback) {
        barcodeCallback = callback;
    }

    public void setStateListener(CameraPreview.StateListener listener) {
        stateListener = listener;
    }

    public void resume() {
        if (destroyed || stateListener == null || errorReported) {
            return;
        }
        errorReported = true;
        stateListener.cameraError(new RuntimeException("no camera on this device"));
    }

    public void pause() {
        if (stateListener != null) {
            stateListener.previewStopped();
        }
    }

    public void destroy() {
        destroyed = true;
        if (stateListener != null) {
            stateListener.cameraClosed();
        }
    }
}
