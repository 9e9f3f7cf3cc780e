/*
 * Picks a camera preview size close to the screen size and works out the rotation between camera
 * sensor and display. It then maps a scan frame from screen to preview coordinates and crops the
 * luma plane of each frame into a zxing LuminanceSource, rotated as needed. The constructor
 * records screen size and rotation. configure must run with an opened camera before
 * buildLuminanceSource; until then that method returns null. Both framing rectangles are cached on
 * first use. The rotation helpers reuse one byte buffer and, like buildLuminanceSource, are
 * synchronized on the instance.
 */
package com.didichuxing.driver.sdk.qr.camera3.cameracontroller;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.didichuxing.driver.sdk.R;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;

import java.util.regex.Pattern;

public final class CameraConfigManager {

    private static final String TAG = CameraConfigManager.class.getSimpleName();

    /**
     * Splits the comma-separated size list from the camera parameters.
     */
    private static final Pattern COMMA = Pattern.compile(",");

    private final Context context;
    /**
     * Screen size in pixels, taken once from the default display in the orientation current at
     * construction.
     */
    private AbstractCameraController.Size screenResolution;
    private AbstractCameraController.Size cameraResolution;
    /**
     * Holds a Surface.ROTATION_* value; package-visible.
     */
    int displayRotation;
    private int cameraRotation;
    /**
     * Set equal to cameraRotation; used by the one-argument buildLuminanceSource.
     */
    private int previewRotation;
    private Rect framingRect;
    private Rect framingRectInPreview;
    /**
     * Starts empty, so the first rotated crop allocates a buffer of the right size.
     */
    private byte[] yuvBuffer = new byte[0];

    public CameraConfigManager(Context context) {

        this.context = context;
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        @SuppressWarnings("deprecation")
        Display display = manager.getDefaultDisplay();

        int width = display.getWidth();
        int height = display.getHeight();
        screenResolution = new AbstractCameraController.Size(width, height);

        displayRotation = display.getRotation();

    }

    public void configure(AbstractCameraController controller) {
        Camera.Parameters theCamera = controller.getCamera().getParameters();

        // A portrait screen is compared with swapped dimensions, so 1080x1920 targets 1920x1080.
        if (screenResolution.width < screenResolution.height) {
            cameraResolution = findPreviewResolution(theCamera, new AbstractCameraController.Size(screenResolution.height, screenResolution.width));
        } else {
            cameraResolution = findPreviewResolution(theCamera, screenResolution);
        }

        // Convert the display rotation to degrees
        int rotation = 0;
        switch (displayRotation) {
            case Surface.ROTATION_0:
                rotation = 0;
                break;
            case Surface.ROTATION_90:
                rotation = 90;
                break;
            case Surface.ROTATION_180:
                rotation = 180;
                break;
            case Surface.ROTATION_270:
                rotation = 270;
                break;
            default:
                // Other multiples of 90 are normalised, for example -90 becomes 270. Any other
                // value throws.
                if (displayRotation % 90 == 0) {
                    rotation = (360 + displayRotation) % 360;
                } else {
                    throw new IllegalArgumentException("Bad rotation: " + displayRotation);
                }
        }

        int orientation = controller.getCameraOrientation();
        // Rotation needed to align the camera image with the display
        cameraRotation = (360 + orientation - rotation) % 360;
        previewRotation = cameraRotation;
    }

    public AbstractCameraController.Size getCameraResolution() {
        return cameraResolution;
    }
    public AbstractCameraController.Size getScreenResolution() {
        return screenResolution;
    }

    private AbstractCameraController.Size findPreviewResolution(Camera.Parameters parameters, AbstractCameraController.Size screenResolution) {
        // Reads the raw parameter string and falls back to the singular key when the list key is
        // absent.
        String previewSizeValueString = parameters.get("preview-size-values");
        if (previewSizeValueString == null) {
            previewSizeValueString = parameters.get("preview-size-value");
        }

        AbstractCameraController.Size cameraResolution = null;

        if (previewSizeValueString != null) {
            cameraResolution = parseBestSize(previewSizeValueString, screenResolution);
        }

        if (cameraResolution == null) {
            // Fall back to the screen size rounded down to a multiple of 8
            cameraResolution = new AbstractCameraController.Size(
                    (screenResolution.width >> 3) << 3, (screenResolution.height >> 3) << 3);
        }

        return cameraResolution;
    }

    /**
     * Parses WxH entries and keeps the one with the smallest sum of width and height differences
     * from the target. An exact match stops the search, and on ties the earlier entry wins. It
     * returns null when no entry qualifies, which sends the caller to its fallback.
     */
    private static AbstractCameraController.Size parseBestSize(CharSequence previewValues, AbstractCameraController.Size screenResolution) {

        String[] previewValuesSplit = COMMA.split(previewValues);
        int bestGap = Integer.MAX_VALUE;
        int bestWidth = 0;
        int bestHeight = 0;

        for (String previewValue : previewValuesSplit) {

            previewValue = previewValue.trim();
            // Entries without an 'x' are skipped. The halves are not trimmed, so an entry like
            // "640 x 480" fails to parse and is skipped too.
            int dimPosition = previewValue.indexOf('x');
            if (dimPosition < 0) {
                continue;
            }

            int newBestWidth = -1;
            int newBestHeight = -1;
            try {
                newBestWidth = Integer.parseInt(previewValue.substring(0, dimPosition));
                newBestHeight = Integer.parseInt(previewValue.substring(dimPosition + 1));
                int pixel = newBestWidth * newBestHeight;
                // The pixel count must lie within these bounds. For a 1920x1080 target, 1920x1088
                // (2088960 pixels) is rejected, while 1280x720 scores 640 + 360 = 1000.
                if(pixel < 150400 || pixel > 2073600)
                    continue;
            } catch (NumberFormatException nfe) {
                continue;
            }

            int diff = Math.abs(newBestWidth - screenResolution.width) + Math.abs(newBestHeight - screenResolution.height);
            if (diff == 0) {
                bestWidth = newBestWidth;
                bestHeight = newBestHeight;
                bestGap = diff;
                break;
            }

            if (diff < bestGap) {
                bestGap = diff;
                bestWidth = newBestWidth;
                bestHeight = newBestHeight;
            }

        }

        if (bestWidth > 0 && bestHeight > 0)
            return new AbstractCameraController.Size(bestWidth, bestHeight);

        return null;
    }

    // Scan frame in screen coordinates, at least 240 px wide and horizontally centered
    public Rect getFramingRect() {
        AbstractCameraController.Size screenResolution = getScreenResolution();
        // The frame is built once and cached. Later calls return the same object.
        if (framingRect == null) {
            if (screenResolution == null) {
                return null;
            }
            int minDimension = context.getResources().getDimensionPixelSize(R.dimen.qr_scan_frame_size);
            if (minDimension < 240) {
                minDimension = 240;
            }
            // The frame is centred horizontally, while its top comes from a margin resource. With
            // a 1080-wide screen and a 600 px frame, left is 240 and right is 840.
            int leftOffset = (screenResolution.width - minDimension) / 2;
            int dimensionMarginTop = context.getResources().getDimensionPixelOffset(R.dimen.qr_scan_frame_margintop);
            int topOffset = dimensionMarginTop;
            framingRect = new Rect(leftOffset, topOffset, leftOffset + minDimension, topOffset + minDimension);
        }
        return framingRect;
    }

    // Uses the rotation computed in configure()
    public LuminanceSource buildLuminanceSource(byte[] data) {
        return buildLuminanceSource(data, previewRotation);
    }

    public synchronized LuminanceSource buildLuminanceSource(byte[] data, int orientation) {
        Rect rect = getFramingRectInPreview();
        AbstractCameraController.Size cameraResolution = getCameraResolution();
        AbstractCameraController.Size screenResolution = getScreenResolution();

        if (rect == null || cameraResolution == null || screenResolution == null) {
            // Called early, before init even finished
            return null;
        }

        // Width smaller than height counts as rotated for both the screen and the preview size.
        boolean screenRotated = screenResolution.width < screenResolution.height;
        boolean previewRotated = cameraResolution.width < cameraResolution.height;

        int sourceDataWidth = cameraResolution.width;
        int sourceDataHeight = cameraResolution.height;

        boolean uprightYuvData = orientation % 180 == 0;
        boolean uprightScreen = screenRotated == previewRotated;
        // Swap the data dimensions when the rotation and the screen/preview orientation disagree
        if (uprightYuvData != uprightScreen) {
            sourceDataWidth = cameraResolution.height;
            sourceDataHeight = cameraResolution.width;
        }

        // For a 90/270 rotation the frame is mapped into the transposed data
        if (uprightYuvData == false) {
            rect = new Rect(rect.top, sourceDataHeight - rect.right,
                    rect.bottom, sourceDataHeight - rect.left);
        }

        // Only the exact values 0, 90, 180 and 270 are accepted. Case 0 crops in place, and the
        // others copy into the shared buffer.
        switch (orientation) {
            case 0:
                return new PlanarYUVLuminanceSource(data, sourceDataWidth, sourceDataHeight,
                        rect.left, rect.top, rect.width(), rect.height(), false);
            case 90:
                return rotate90(data, sourceDataWidth, rect);
            case 180:
                return rotate180(data, sourceDataWidth, rect);
            case 270:
                return rotate270(data, sourceDataWidth, rect);
            default:
                throw new IllegalArgumentException("Bad rotation: " + orientation);
        }

    }

    /**
     * Copies the crop rotated 90 degrees clockwise into a rectHeight-wide, rectWidth-high image.
     * Output row x, column y comes from data row bottom-1-y, column left+x. It reads only the
     * first plane, with dataColumnNum bytes per row.
     */
    private synchronized PlanarYUVLuminanceSource rotate90(byte[] data, int dataColumnNum, Rect rect) {

        int rectWidth = rect.width();
        int rectHeight = rect.height();

        int numBytes = rectWidth * rectHeight;

        // The buffer is replaced only when the crop size changes; otherwise its contents are
        // overwritten.
        if (yuvBuffer.length != numBytes) {
            yuvBuffer = new byte[numBytes];
        }

        byte[] matrix = yuvBuffer;
        int cIndex = 0;

        for (int x = 0; x < rectWidth; x++) {
            for (int y = rectHeight - 1; y >= 0; y--) {
                cIndex = x * rectHeight + y;
                matrix[cIndex] = data[(rect.bottom - 1 - y) * dataColumnNum + rect.left + x];
            }
        }
        return new PlanarYUVLuminanceSource(matrix, rectHeight, rectWidth, 0, 0, rectHeight, rectWidth, false);

    }

    /**
     * Reads the crop rows from the bottom up and each row from right to left, which turns it 180
     * degrees at the same width and height.
     */
    private synchronized PlanarYUVLuminanceSource rotate180(byte[] data, int dataColumnNum, Rect rect) {

        int rectWidth = rect.width();
        int rectHeight = rect.height();

        int numBytes = rectWidth * rectHeight;
        if (yuvBuffer.length != numBytes) {
            yuvBuffer = new byte[numBytes];
        }

        byte[] matrix = yuvBuffer;
        int cIndex = 0;

        for (int y = rectHeight - 1; y >= 0; y--) {
            int dataIndex = rect.left + rectWidth - 1 + (rect.top + y) * dataColumnNum;
            for (int x = rectWidth - 1; x >= 0; x--) {
                matrix[cIndex] = data[dataIndex];
                cIndex++;
                dataIndex--;
            }
        }
        return new PlanarYUVLuminanceSource(matrix, rectWidth, rectHeight, 0, 0, rectWidth, rectHeight, false);
    }

    /**
     * Walks the crop columns from right to left and reads each one top to bottom, which rotates it
     * 90 degrees counterclockwise into a rectHeight-wide image.
     */
    private synchronized PlanarYUVLuminanceSource rotate270(byte[] data, int dataColumnNum, Rect rect) {

        int rectWidth = rect.width();
        int rectHeight = rect.height();

        int numBytes = rectWidth * rectHeight;
        if (yuvBuffer.length != numBytes) {
            yuvBuffer = new byte[numBytes];
        }

        byte[] matrix = yuvBuffer;
        int cIndex = 0;

        for (int x = rectWidth - 1; x >= 0; x--) {
            int dataIndex = rect.left + x + rect.top * dataColumnNum;
            for (int y = 0; y < rectHeight; y++) {
                matrix[cIndex] = data[dataIndex];
                dataIndex += dataColumnNum;
                cIndex++;
            }
        }

        return new PlanarYUVLuminanceSource(matrix, rectHeight, rectWidth, 0, 0, rectHeight, rectWidth, false);
    }


    /**
     * Scales x by preview height over screen width and y by preview width over screen height,
     * which treats the preview as the screen turned sideways. For example, with a 1080x1920 screen
     * and a 1280x720 preview, left 240 becomes 160 and top 300 becomes 200, with integer division
     * rounding down. The result is cached after the first call.
     */
    public Rect getFramingRectInPreview() {

        if (framingRectInPreview == null) {
            // Copies the rect so the cached screen-space frame is not changed by the scaling.
            Rect rect = new Rect(getFramingRect());
            AbstractCameraController.Size cameraResolution = getCameraResolution();
            AbstractCameraController.Size screenResolution = getScreenResolution();

            // 转为相机像素
            rect.left = rect.left * cameraResolution.height / screenResolution.width;
            rect.right = rect.right * cameraResolution.height / screenResolution.width;
            rect.top = rect.top * cameraResolution.width / screenResolution.height;
            rect.bottom = rect.bottom * cameraResolution.width / screenResolution.height;
            framingRectInPreview = rect;
        }
        return framingRectInPreview;

    }
}
