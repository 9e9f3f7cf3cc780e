package com.didi.map.poiconfirm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The pin at the map centre: a head on a stem. While loading, the head is drawn hollow; when the
 * point is resolved it is filled again.
 */
public class PoiConfirmMarkerView extends View {
    private static final int PIN_COLOR = 0xFFFB8C00;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean loading;

    public PoiConfirmMarkerView(Context context) {
        this(context, null);
    }

    public PoiConfirmMarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(PIN_COLOR);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (24 * d), widthMeasureSpec), resolveSize((int) (40 * d), heightMeasureSpec));
    }

    public boolean isLoading() {
        return loading;
    }

    public void startLoading() {
        loading = true;
        invalidate();
    }

    /** Leaves the loading state and tells the listener. */
    public void finishLoading(OnLoadedListener listener) {
        loading = false;
        invalidate();
        if (listener != null) {
            listener.onFinished();
        }
    }

    public void reset() {
        loading = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float r = w / 2f - paint.getStrokeWidth();
        paint.setStyle(loading ? Paint.Style.STROKE : Paint.Style.FILL);
        canvas.drawCircle(w / 2f, w / 2f, r, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawLine(w / 2f, w, w / 2f, getHeight(), paint);
    }

    public interface OnLoadedListener {
        void onFinished();
    }
}
