package com.didichuxing.driver.sdk.qr.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * Owns the camera for the classic scanner: opens it into a surface, hands preview frames to a
 * decode handler and knows the framing rectangle drawn by ViewfinderView.
 */
public final class CameraManager {

    /**
     * Size of the framing rectangle in pixels, set by the scanner before the camera opens.
     */
    public static int frameWidth = 480;
    public static int frameHeight = 480;
    public static int viewfinderWidth = 480;
    public static int viewfinderHeight = 480;

    private static CameraManager instance;

    private final Context context;
    private Camera camera;
    private Rect framingRect;
    private boolean previewing;
    private Handler previewHandler;
    private int previewMessage;

    private CameraManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new CameraManager(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
    }

    public static CameraManager getInstance() {
        return instance;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            camera.setPreviewDisplay(holder);
        }
    }

    public void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewHandler = null;
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to handler as message what, obj = NV21 bytes, arg1/arg2 = size.
     */
    public void requestPreviewFrame(Handler handler, int what) {
        if (camera == null || !previewing) {
            return;
        }
        previewHandler = handler;
        previewMessage = what;
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                Handler h = previewHandler;
                if (h != null && cam != null) {
                    Camera.Size size = cam.getParameters().getPreviewSize();
                    h.obtainMessage(previewMessage, size.width, size.height, data).sendToTarget();
                    previewHandler = null;
                }
            }
        });
    }

    /**
     * Centered rectangle of frameWidth x frameHeight on the screen.
     */
    public Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            Point screen = new Point(dm.widthPixels, dm.heightPixels);
            int w = Math.min(frameWidth, screen.x);
            int h = Math.min(frameHeight, screen.y);
            int left = (screen.x - w) / 2;
            int top = (screen.y - h) / 2;
            framingRect = new Rect(left, top, left + w, top + h);
        }
        return framingRect;
    }

    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
    }
}
