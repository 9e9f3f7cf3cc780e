// Stand-in for the maker's safety one-SDK mask view: a dim layer with a clear hole over the target view.
package com.didi.safety.onesdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class HollowEffectView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View targetView;

    public HollowEffectView(Context context) {
        this(context, null);
    }

    public HollowEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x99000000);
    }

    public void setTargetView(View view) {
        targetView = view;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (targetView != null && targetView.getWidth() > 0) {
            int[] mine = new int[2];
            int[] target = new int[2];
            getLocationInWindow(mine);
            targetView.getLocationInWindow(target);
            float left = target[0] - mine[0];
            float top = target[1] - mine[1];
            path.addRect(new RectF(left, top, left + targetView.getWidth(), top + targetView.getHeight()), Path.Direction.CW);
        }
        canvas.drawPath(path, paint);
    }
}
