package com.didichuxing.driver.sdk.qr.camera3.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws the scan box over the preview: a dark mask outside the box, the box border (green after a
 * successful focus) and nothing once the screen is closing.
 */
public class ScanOverlay {

    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint();
    private final float density;
    private boolean closing;
    private boolean focused;

    public ScanOverlay(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        maskPaint.setColor(0x80000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
    }

    public void reset() {
        closing = false;
        focused = false;
    }

    public void setClosing(boolean close) {
        closing = close;
    }

    public void onFocusFinished(boolean success) {
        focused = success;
    }

    /**
     * The box: a centered square of 3/5 of the shorter side.
     */
    public static Rect boxRect(int width, int height) {
        int side = Math.min(width, height) * 3 / 5;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    public void draw(Canvas canvas) {
        if (closing) {
            return;
        }
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        Rect box = boxRect(w, h);
        canvas.drawRect(0, 0, w, box.top, maskPaint);
        canvas.drawRect(0, box.top, box.left, box.bottom, maskPaint);
        canvas.drawRect(box.right, box.top, w, box.bottom, maskPaint);
        canvas.drawRect(0, box.bottom, w, h, maskPaint);
        framePaint.setColor(focused ? Color.GREEN : Color.WHITE);
        canvas.drawRect(box, framePaint);
    }

    public void destroy() {
        closing = true;
    }
}
