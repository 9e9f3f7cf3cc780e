/*
 * Base class for controllers wrapping an android.hardware.Camera, with preview, zoom, focus,
 * flash, metering, torch and orientation as abstract operations for subclasses. It holds the
 * camera id, fixed at construction, and the Camera handle that subclasses assign and getCamera
 * exposes. Nested types carry focus and shutter callbacks, a Features snapshot of capabilities, a
 * Size value type and FramingInfo areas for focus and metering. Preview start, display binding and
 * feature queries can fail with CameraControllerException.
 */
package com.didichuxing.driver.sdk.qr.camera3.cameracontroller;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.util.List;

public abstract class AbstractCameraController {

    public interface AutoFocusCallback {
        void onAutoFocus(boolean success);
    }

    public interface AutoFocusMoveCallback {
        void onAutoFocusMoving(boolean start);
    }

    public interface ShutterCallback {
        void onShutter();
    }

    /**
     * Mutable holder with public fields, to be filled by getCameraFeatures implementations.
     */
    public static class Features {
        public List<String> flashModes;
        public List<String> focusModes;
        public int exposureCompensation;
        public float exposureStep;
        public boolean smoothZoomSupported;
        public int maxZoom;
        public List<Integer> zoomRatios;
        public List<Size> previewSizes;
        public List<Size> pictureSizes;
        public List<Size> videoSizes;
    }

    /**
     * Immutable width and height pair whose equals and hashCode agree, so it works as a hash key.
     */
    public static class Size {
        public Size(int w, int h) {
            this.width = w;
            this.height = h;
        }
        public final int width;
        public final int height;

        @Override
        public boolean equals(Object o) {
            // Null and other types fail the instanceof test and compare unequal.
            if(!(o instanceof Size)) {
                return false;
            }
            Size that = (Size)o;
            return this.width == that.width && this.height == that.height;
        }

        @Override
        public int hashCode() {
            // For example, Size(640, 480) hashes to 640 * 31 + 480 = 20320.
            return this.width * 31 + this.height;
        }
    }

    /**
     * A rectangle paired with a rotation value, passed in lists to setFocusAndMeteringArea.
     */
    public static class FramingInfo {
        public final Rect rect;
        public final int rotation;

        public FramingInfo(Rect rect, int rotation) {
            this.rect = rect;
            this.rotation = rotation;
        }
    }

    private final int cameraId;
    /**
     * Null until a subclass assigns it; getCamera returns whatever is stored here.
     */
    protected Camera camera;
    /**
     * Package-visible so code in this package can read and set it directly.
     */
    int orientation;


    /**
     * Package-private, so only subclasses in this package can call it.
     */
    AbstractCameraController(int cameraId) { this.cameraId = cameraId; }






    public abstract void setZoom(int zoomValue);
    public abstract void startSmoothZoom(int zoomValue);

    public abstract int getZoom();
    public abstract Size getPreviewSize();


    /**
     * The preview methods throw the checked CameraControllerException, so callers must handle
     * setup failure.
     */
    public abstract void startPreview() throws CameraControllerException;

    public abstract void setPreviewDisplay(SurfaceHolder holder) throws CameraControllerException;
    public abstract void setPreviewTexture(SurfaceTexture texture) throws CameraControllerException;

    public abstract void stopPreview();

    public abstract void release();

    public abstract void setPreviewCallback(Camera.PreviewCallback callback);

    public abstract Features getCameraFeatures() throws CameraControllerException;
    public abstract String getFocusValue();
    public abstract void setFocusValue(String value);
    public abstract String getFlashValue();
    public abstract void setFlashValue(String value);

    public abstract void cancelAutoFocus();

    public abstract void setTorch(boolean enabled);

    public abstract void setFocusArea(int x, int y);

    public abstract boolean supportsAutoFocus();

    public abstract boolean focusIsContinuous();

    public abstract void autoFocus(AutoFocusCallback callback);

    public abstract void setMeteringArea(int x, int y);

    public abstract void setContinuousFocusMoveCallback(AutoFocusMoveCallback callback, boolean setTimer);

    public abstract int getExposureCompensation();


    public abstract boolean setFocusDistance(float factor);

    public abstract int getCameraOrientation();
    public abstract int getDisplayOrientation();

    public abstract boolean isFrontFacing();
    public abstract boolean setFocusAndMeteringArea(List<FramingInfo> framingInfo);
    public abstract void resetState();


    public Camera getCamera() { return camera; }
}
