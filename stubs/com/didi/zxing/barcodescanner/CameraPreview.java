// Stand-in for the repackaged zxing-android-embedded scanner: the camera preview's state listener.
package com.didi.zxing.barcodescanner;

public class CameraPreview {
    public interface StateListener {
        void previewSized();

        void previewStarted();

        void previewStopped();

        void cameraClosed();

        void cameraError(Exception error);
    }
}
