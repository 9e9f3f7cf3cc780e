package com.didichuxing.driver.sdk.qr.camera3.preview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Pair;
import android.view.MotionEvent;

/**
 * What the camera preview asks of the screen that hosts it.
 */
public interface PreviewHost {

    Context getContext();

    void requestCameraPermission();

    void requestStoragePermission();

    int getCameraId();

    float getFocusDistance();

    void onCameraSetup();

    void onPreviewStart();

    void setOverlayClosing(boolean close);

    void onPreviewStop();

    void onFocusCompleted(boolean success, boolean isContinuous);

    void onCameraError();

    void onCameraReset();

    boolean isLocked();

    void setSpotMode(boolean spot);

    void setCameraId(int cameraId);

    void setZoomFactor(int zoomFactor);

    void setFocusDistance(float focusDistance);

    void onDrawPreview(Canvas canvas);

    String getPreferenceString(boolean format);

    void showMessage(String message, boolean recipe);

    String getStringValue();

    boolean isOptionEnabled();

    Pair<Integer, Integer> getPreferredSize();

    void onTouch(MotionEvent event);
}
