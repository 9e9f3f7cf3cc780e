/*
 * Each onDraw call reads the framing rectangle from the CameraManager singleton and shades
 * everything outside it. When resultBitmap is set, that bitmap is drawn opaque inside the frame
 * and the animation stops. Otherwise white corner marks are drawn inset by cornerPadding. A
 * scan-line bitmap steps down 3dp per frame and wraps to the top, a prompt is drawn above the
 * frame, and a redraw of the frame region is scheduled after 10 ms. clearResult returns the view
 * to scanning mode.
 */
package com.didichuxing.driver.sdk.qr.zxing.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.didichuxing.driver.sdk.R;
import com.didichuxing.driver.sdk.qr.zxing.camera.CameraManager;
import com.google.zxing.ResultPoint;

import java.util.Collection;
import java.util.HashSet;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial transparency outside
 * it, as well as the scan line animation.
 *
 */
public final class ViewfinderView extends View {

    private Context context;

    // 屏幕密度
    private static float density;
    private Paint paint;
    private Bitmap resultBitmap;
    private final int maskColor;
    private final int resultColor;
    /**
     * Because this is a set, a point equal to one already held is not added again.
     */
    private final Collection<ResultPoint> resultPoints;

    Bitmap scanLineBitmap;
    Rect scanLineRect = new Rect();
    private int scanLineY;
    private int frameBottom;
    /**
     * The scan line's start and frameBottom are taken from the first non-null frame only.
     */
    private boolean hasFrame;
    private int cornerSize;
    private int cornerPadding;
    private String scanMsg;
    private final int frameColor;

    // This constructor is used when the class is built from an XML resource.
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        // Example: density 3.0 gives 36 px corner length and 24 px inset.
        cornerSize = (int) (12 * density);
        cornerPadding = (int) (density * 8);

        // Initialize these once for performance reasons
        paint = new Paint();
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.driver_sdk_scan_qr_code_mask);
        resultColor = resources.getColor(R.color.driver_sdk_scan_qr_code_result);
        frameColor = resources.getColor(R.color.black);

        resultPoints = new HashSet<>(5);

        // The cast requires this drawable to be a BitmapDrawable; anything else throws here,
        // during construction.
        BitmapDrawable bdScanLine = (BitmapDrawable) getResources().getDrawable(R.drawable.driver_sdk_icon_scanline);
        scanLineBitmap = bdScanLine.getBitmap();

    }

    public void setScanMsg(String scanMsg){
        this.scanMsg = scanMsg;
    }



    @Override
    public void onDraw(Canvas canvas) {

        // When no frame is available yet, nothing is drawn and no redraw is scheduled, so drawing
        // resumes only after some other invalidate.
        Rect frame = CameraManager.getInstance().getFramingRect();
        if (frame == null) {
            return;
        }
        if(!hasFrame){
            hasFrame = true;
            scanLineY = frame.top;
            frameBottom = frame.bottom;
        }

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // 画扫描框外的阴影部分
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        if (resultBitmap != null) {
            // Draw the opaque result bitmap over the scanning rectangle
            paint.setAlpha(255);
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
        } else {

            // 画扫描框四个角
            paint.setColor(context.getResources().getColor(android.R.color.white));

            // The edges are saved and restored because the insets below are written into the frame
            // object itself. The scan line and prompt need the original bounds.
            int tmpLeft = frame.left;
            int tmpTop = frame.top;
            int tmpRight = frame.right;
            int tmpBottom = frame.bottom;

            frame.left = frame.left + cornerPadding;
            frame.top = frame.top + cornerPadding;
            frame.right = frame.right - cornerPadding;
            frame.bottom = frame.bottom - cornerPadding;

            // Each corner is two bars 4 px thick and cornerSize long. Example: left 100 with 24 px
            // padding puts the top-left bars at x 124 to 160.
            canvas.drawRect(frame.left, frame.top, frame.left + cornerSize, frame.top + 4, paint);
            canvas.drawRect(frame.left, frame.top, frame.left + 4, frame.top + cornerSize, paint);
            canvas.drawRect(frame.right - cornerSize, frame.top, frame.right, frame.top + 4, paint);
            canvas.drawRect(frame.right - 4, frame.top, frame.right, frame.top + cornerSize, paint);
            canvas.drawRect(frame.left, frame.bottom - 4, frame.left + cornerSize, frame.bottom, paint);
            canvas.drawRect(frame.left, frame.bottom - cornerSize, frame.left + 4, frame.bottom, paint);
            canvas.drawRect(frame.right - cornerSize, frame.bottom - 4, frame.right, frame.bottom, paint);
            canvas.drawRect(frame.right - 4, frame.bottom - cornerSize, frame.right, frame.bottom, paint);

            frame.left = tmpLeft;
            frame.top = tmpTop;
            frame.right = tmpRight;
            frame.bottom = tmpBottom;

            // 画扫描线
            scanLineY += (int) (3 * density);
            if (scanLineY >= frame.bottom) {
                scanLineY = frame.top;
            }
            scanLineRect.left = frame.left ;
            scanLineRect.right = frame.right ;
            scanLineRect.top = scanLineY ;
            // The line height is the truncated density: density 2.75 gives 2 px and density 1.5
            // gives 1 px.
            scanLineRect.bottom = scanLineY + 1 * (int) density;
            canvas.drawBitmap(scanLineBitmap, null, scanLineRect, paint);

            // 画扫描框上面的字
            paint.setColor(getResources().getColor(android.R.color.white));
            // The alpha is set after setColor because setColor overwrites alpha; 128 draws the
            // white text half transparent.
            paint.setTextSize(14 * density);
            paint.setAlpha(128);
            paint.setAntiAlias(true);
            paint.setTypeface(Typeface.create("System", Typeface.BOLD));
            // A null or empty message falls back to the default string, which is stored so later
            // frames reuse it.
            if(TextUtils.isEmpty(scanMsg)){
                scanMsg = getResources().getString(R.string.driver_sdk_scan_qr_code);
            }

            float ll = paint.measureText(scanMsg);
            // The text is centred horizontally as (width - text width) / 2, with its baseline 15dp
            // above the frame top.
            canvas.drawText(scanMsg, (width - ll) / 2, (frame.top - 15 * density), paint);
            paint.setAlpha(64);

            // Only invalidate the pixels that changed
            postInvalidateDelayed(10L, frame.left, frame.top, frame.right, frame.bottom);
        }
    }



    /**
     * This drops the result bitmap and invalidates, so the next draw returns to scanning mode and
     * restarts the redraw loop.
     */
    public void clearResult() {
        resultBitmap = null;
        invalidate();
    }

    public void addResultPoint(ResultPoint point) {
        resultPoints.add(point);
    }
}
