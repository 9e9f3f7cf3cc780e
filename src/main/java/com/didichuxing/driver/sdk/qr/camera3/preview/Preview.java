package com.didichuxing.driver.sdk.qr.camera3.preview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.didichuxing.driver.sdk.log.Logger;
import com.google.zxing.PlanarYUVLuminanceSource;

import java.util.List;

/**
 * Camera preview of the extended scanner: a SurfaceView in the given container with the host's
 * overlay drawn on top; frames are handed out one at a time to a decode handler.
 */
public class Preview implements SurfaceHolder.Callback {

    private static final String TAG = "Preview";

    private final PreviewHost host;
    private final ViewGroup container;
    private final SurfaceView surfaceView;
    private final View overlayView;
    private Camera camera;
    private boolean surfaceReady;
    private boolean paused = true;
    private boolean lightOn;
    private int state = 1;
    private int previewWidth;
    private int previewHeight;

    public Preview(PreviewHost host, ViewGroup container) {
        this.host = host;
        this.container = container;
        Context context = host.getContext();
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        overlayView = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                Preview.this.host.onDrawPreview(canvas);
            }
        };
        overlayView.setWillNotDraw(false);
        container.addView(surfaceView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(overlayView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void resume() {
        paused = false;
        openCamera();
    }

    public void pause() {
        paused = true;
        closeCamera();
    }

    public void destroy() {
        closeCamera();
        container.removeView(overlayView);
        container.removeView(surfaceView);
    }

    public void onConfigurationChanged() {
        if (!paused) {
            closeCamera();
            openCamera();
        }
    }

    /**
     * 0 holds the preview still (after a hit); any other value lets it run.
     */
    public void setState(int state) {
        this.state = state;
        if (camera != null) {
            if (state == 0) {
                camera.stopPreview();
            } else {
                camera.startPreview();
            }
        }
    }

    public void toggleLight() {
        if (camera == null) {
            return;
        }
        Camera.Parameters p = camera.getParameters();
        List<String> modes = p.getSupportedFlashModes();
        if (modes == null || !modes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            return;
        }
        lightOn = !lightOn;
        p.setFlashMode(lightOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(p);
    }

    public boolean isLightOn() {
        return lightOn;
    }

    public void focus() {
        if (camera == null) {
            return;
        }
        try {
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera cam) {
                    host.onFocusCompleted(success, false);
                }
            });
        } catch (RuntimeException e) {
            host.onFocusCompleted(false, false);
        }
    }

    /**
     * The next frame goes to handler as message what with the NV21 bytes as obj.
     */
    public void requestPreviewFrame(final Handler handler, final int what) {
        if (camera == null || state == 0) {
            return;
        }
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                handler.obtainMessage(what, previewWidth, previewHeight, data).sendToTarget();
            }
        });
    }

    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data) {
        return new PlanarYUVLuminanceSource(data, previewWidth, previewHeight, 0, 0, previewWidth,
                previewHeight, false);
    }

    /**
     * The scan box on screen.
     */
    public Rect getBoxRect() {
        int w = overlayView.getWidth();
        int h = overlayView.getHeight();
        return w <= 0 || h <= 0 ? null
                : com.didichuxing.driver.sdk.qr.camera3.ui.ScanOverlay.boxRect(w, h);
    }

    /**
     * The camera frame, in frame pixels.
     */
    public Rect getCameraRect() {
        return previewWidth <= 0 ? null : new Rect(0, 0, previewWidth, previewHeight);
    }

    private void openCamera() {
        if (camera != null || paused) {
            return;
        }
        try {
            camera = Camera.open(host.getCameraId());
        } catch (RuntimeException e) {
            Logger.getInstance().e(TAG, "camera unavailable", e);
            camera = null;
            host.onCameraError();
            return;
        }
        if (camera == null) {
            host.onCameraError();
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        if (size != null) {
            previewWidth = size.width;
            previewHeight = size.height;
        }
        host.onCameraSetup();
        if (surfaceReady) {
            startPreview();
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
            host.onPreviewStart();
        } catch (Exception e) {
            Logger.getInstance().e(TAG, "preview failed", e);
            host.onCameraError();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
            lightOn = false;
            host.onPreviewStop();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        overlayView.invalidate();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }
}
