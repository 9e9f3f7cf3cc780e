package com.garvidor.didi.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Relative layout drawn as a bubble whose leg points to the anchor view.
 */
public class BubbleRelativeLayout extends RelativeLayout {

    public enum BubbleLegOrientation {
        TOP, LEFT, RIGHT, BOTTOM, NONE
    }

    private static final int LEG_SIZE = 20;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private BubbleLegOrientation orientation = BubbleLegOrientation.LEFT;
    private float legOffsetRatio = 0.5f;

    public BubbleRelativeLayout(Context context) {
        this(context, null);
    }

    public BubbleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        setWillNotDraw(false);
        setPadding(LEG_SIZE, LEG_SIZE, LEG_SIZE, LEG_SIZE);
    }

    /**
     * @param orientation side of the bubble the leg is drawn on
     * @param legOffsetRatio position of the leg along that side, from 0 to 1
     */
    public void setBubbleParams(BubbleLegOrientation orientation, float legOffsetRatio) {
        this.orientation = orientation;
        this.legOffsetRatio = legOffsetRatio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        canvas.drawRect(LEG_SIZE, LEG_SIZE, w - LEG_SIZE, h - LEG_SIZE, paint);
        path.reset();
        switch (orientation) {
            case LEFT:
                path.moveTo(0, h * legOffsetRatio);
                path.lineTo(LEG_SIZE, h * legOffsetRatio - LEG_SIZE / 2f);
                path.lineTo(LEG_SIZE, h * legOffsetRatio + LEG_SIZE / 2f);
                break;
            case RIGHT:
                path.moveTo(w, h * legOffsetRatio);
                path.lineTo(w - LEG_SIZE, h * legOffsetRatio - LEG_SIZE / 2f);
                path.lineTo(w - LEG_SIZE, h * legOffsetRatio + LEG_SIZE / 2f);
                break;
            case TOP:
                path.moveTo(w * legOffsetRatio, 0);
                path.lineTo(w * legOffsetRatio - LEG_SIZE / 2f, LEG_SIZE);
                path.lineTo(w * legOffsetRatio + LEG_SIZE / 2f, LEG_SIZE);
                break;
            case BOTTOM:
                path.moveTo(w * legOffsetRatio, h);
                path.lineTo(w * legOffsetRatio - LEG_SIZE / 2f, h - LEG_SIZE);
                path.lineTo(w * legOffsetRatio + LEG_SIZE / 2f, h - LEG_SIZE);
                break;
            default:
                break;
        }
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
