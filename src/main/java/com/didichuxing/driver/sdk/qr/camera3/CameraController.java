/*
 * Connects the preview host callbacks to the capture activity and a scan overlay it creates.
 * Permission requests and brightness changes go to the activity, while setup, reset, focus,
 * closing and drawing events go to the overlay. Camera id, zoom factor and focus distance are
 * plain fields that are restored from a Bundle in the constructor and written back by saveState
 * under the same keys. Many of the other callbacks do nothing or return fixed values.
 */
package com.didichuxing.driver.sdk.qr.camera3;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Pair;
import android.view.MotionEvent;

import com.didichuxing.driver.sdk.qr.CaptureExtendActivity;
import com.didichuxing.driver.sdk.qr.camera3.preview.PreviewHost;
import com.didichuxing.driver.sdk.qr.camera3.ui.ScanOverlay;

public class CameraController implements PreviewHost {

    /**
     * Serves as the Context and receives permission and brightness calls.
     */
    private final CaptureExtendActivity activity;

    /**
     * These defaults apply when there is no saved state, or when a key is missing from the Bundle.
     */
    private int cameraId = 0;
    private int zoomFactor = 0;
    private float focusDistance = 0.0f;

    private final ScanOverlay uiView;
    /**
     * Read in onFocusCompleted and cleared there once brightness is restored.
     */
    private boolean brightnessRaised;

    public CameraController(CaptureExtendActivity activity, Bundle savedInstanceState) {
        this.activity = activity;
        uiView = new ScanOverlay(activity);
        // A null Bundle keeps the defaults; the key strings must match the ones saveState writes.
        if(savedInstanceState != null) {
            cameraId = savedInstanceState.getInt("cameraId", 0);
            zoomFactor = savedInstanceState.getInt("zoom_factor", 0);
            focusDistance = savedInstanceState.getFloat("focus_distance", 0.0f);
        }
    }

    /**
     * Writes the three values under the keys the constructor reads, so they come back after the
     * activity is recreated.
     */
    public void saveState(Bundle outState) {
        outState.putInt("cameraId", cameraId);
        outState.putInt("zoom_factor", zoomFactor);
        outState.putFloat("focus_distance", focusDistance);
    }

    /**
     * Destroys the overlay created in the constructor.
     */
    public void release() {
        if (uiView != null)
            uiView.destroy();
    }


    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void requestCameraPermission() {
        activity.requestCameraPermission();
    }

    @Override
    public void requestStoragePermission() {
        activity.requestStoragePermission();
    }

    @Override
    public int getCameraId() {
        return cameraId;
    }

    @Override
    public float getFocusDistance() {
        return focusDistance;
    }

    @Override
    public void onCameraSetup() {
        uiView.reset();
    }

    @Override
    public void onPreviewStart() {
        // do nothing
    }

    @Override
    public void setOverlayClosing(boolean close) {
        uiView.setClosing(close);
    }

    @Override
    public void onPreviewStop() {
        // do nothing
    }

    /**
     * A failed focus turns full brightness off, but only if the flag is set. The overlay is told
     * the result in every case.
     */
    @Override
    public void onFocusCompleted(boolean success, boolean isContinuous) {
        // 恢复屏幕亮度
        if(!success && brightnessRaised) {
            activity.setFullBrightness(false);
            brightnessRaised = false;
        }
        uiView.onFocusFinished(success);
    }

    @Override
    public void onCameraError() {
        // do nothing
    }

    @Override
    public void onCameraReset() {
        uiView.reset();
    }

    /**
     * Always reports not locked.
     */
    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public void setSpotMode(boolean spot) {
        // do nothing
    }

    @Override
    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    @Override
    public void setZoomFactor(int zoomFactor) {
        this.zoomFactor = zoomFactor;
    }

    @Override
    public void setFocusDistance(float focusDistance) {
        this.focusDistance = focusDistance;
    }

    @Override
    public void onDrawPreview(Canvas canvas) {
        uiView.draw(canvas);
    }

    /**
     * The next four methods return fixed values: an empty string, "0", false and null, so callers
     * of getPreferredSize get null.
     */
    @Override
    public String getPreferenceString(boolean format) {
        return "";
    }

    @Override
    public void showMessage(String message, boolean recipe) {
        // do nothing

    }

    @Override
    public String getStringValue() {
        return "0";
    }

    @Override
    public boolean isOptionEnabled() {
        return false;
    }

    @Override
    public Pair<Integer, Integer> getPreferredSize() {

        return null;
    }

    @Override
    public void onTouch(MotionEvent event) {
        // do nothing
    }
}
