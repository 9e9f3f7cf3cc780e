/*
 * Draws a circular progress indicator: a translucent filled disc, a stroked arc that sweeps from 0
 * degrees in proportion to progress out of 100, and a small filled dot at the arc's leading end.
 * onMeasure works out the geometry from the measured size and gravity: the radius, the arc bounds,
 * the dot's start point and the shift to the circle's centre. onDraw only reads those fields, so a
 * measure pass must run before anything draws correctly. The constructor reads colours and
 * dimensions from the theme and builds the paints once, and setmProgress changes the value and
 * asks for a redraw.
 */
package com.didi.sdk.onealarm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.didi.sdk.onealarm.R;

public class CircularProgressBar extends View {

    private int progress = 0;

    private int startAngle = 0;
    private int circleColor;
    private int passedCircleColor;

    private float circleWidth = 8.0f;
    private float passedCircleWidth = 8.0f;
    private float thumbRadius = 8f;

    private float translateX;
    private float translateY;
    private float thumbX;
    private float thumbY;

    private float radius;

    private int topOffset = 0;
    private int leftOffset = 0;

    private int gravity = Gravity.CENTER;

    private final RectF arcBounds = new RectF();

    private Paint progressPaint;
    private Paint passedProgressPaint;
    private Paint thumbPaint;
    private Paint backgroundPaint;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.CircularProgressButtonStyle);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Scales the default dimensions by density and rounds half up, e.g. 8 * 2.75 + 0.5 = 22.5,
        // truncated to 22. getDimension already returns pixels, so attribute values read below
        // replace these without further scaling.
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = (int) (thumbRadius * density + 0.5f);
        circleWidth = (int) (circleWidth * density + 0.5f);
        passedCircleWidth = (int) (passedCircleWidth * density + 0.5f);

        // The attributes set in XML are merged with the style that defStyleAttr points to; a value
        // set in XML wins over the style.
        TypedArray arr = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircularProgressBar, defStyleAttr, 0);

        if (arr != null) {
            try {
                startAngle = arr.getInteger(R.styleable.CircularProgressBar_one_alarm_startAngle, 0);
                circleColor = arr.getColor(R.styleable.CircularProgressBar_one_alarm_circleColor, 0xFFFF3D57);
                passedCircleColor = arr.getColor(R.styleable.CircularProgressBar_one_alarm_passedcircleColor, 0);

                circleWidth = arr.getDimension(R.styleable.CircularProgressBar_one_alarm_circleWidth, circleWidth);
                passedCircleWidth = arr.getDimension(R.styleable.CircularProgressBar_one_alarm_passedcircleWidth, passedCircleWidth);
                thumbRadius = arr.getDimension(R.styleable.CircularProgressBar_one_alarm_thumbRadius, thumbRadius);
            } finally {
                arr.recycle();
            }

            // Paints take their stroke widths here, after the density scaling above, so the
            // paints use the final pixel values.
            initPaints();
        }
    }

    /**
     * The value is a percentage that getCurrentRotation turns into degrees, and nothing clamps it.
     * For example, 25 gives a 90-degree sweep.
     */
    public void setmProgress(int pProgress) {
        progress = pProgress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Moves the origin to the circle's centre, so the disc, arcBounds and the dot can all be
        // given as offsets around (0, 0).
        canvas.translate(translateX, translateY);

        float mCurrentRotation = getCurrentRotation();

        canvas.drawCircle(0, 0, radius, backgroundPaint);
        canvas.drawArc(arcBounds, 0.0f, mCurrentRotation, false, progressPaint);
        // The dot is placed at (radius, 0), where the arc starts. Rotating by the sweep angle
        // carries it to the arc's end, and save/restore keeps that rotation from affecting
        // anything drawn later on this canvas.
        canvas.save();
        canvas.rotate(mCurrentRotation);
        // A drawn radius of thumbRadius / 2 makes the dot's diameter equal to thumbRadius.
        canvas.drawCircle(thumbX, thumbY, thumbRadius / 2, thumbPaint);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int pWidthMeasureSpec, int pHeightMeasureSpec) {
        // super.onMeasure sets the view's measured size. The width and height worked out below
        // only shape the drawing geometry.
        super.onMeasure(pWidthMeasureSpec, pHeightMeasureSpec);
        // getDefaultSize returns the spec's size for AT_MOST and EXACTLY, and the suggested
        // minimum plus padding for UNSPECIFIED.
        int height = getDefaultSize(getSuggestedMinimumHeight() + getPaddingTop() + getPaddingBottom(), pHeightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight(), pWidthMeasureSpec);
        // A spec equal to 0 is UNSPECIFIED with size 0. With no height constraint, the circle
        // takes the width as its diameter and gets no gravity offset.
        if (pHeightMeasureSpec == 0) {
            applyGravity(0, 0);
            height = width;
        } else if (pWidthMeasureSpec == 0) {
            applyGravity(0, 0);
        } else {
            // Uses the smaller side as the diameter. The difference, e.g. width 300 with
            // height 200 giving 100, feeds applyGravity as the offset.
            int size = Math.min(width, height);
            applyGravity(width - size, height - size);
            height = size;
        }

        // Leaves a margin of thumbRadius so the dot stays inside the view. For example, a height
        // of 200 with thumbRadius 22 gives a radius of 78.
        float radius = height * 0.5f - thumbRadius;
        this.radius = radius;

        arcBounds.set(-radius, -radius, radius, radius);

        // Angle 0 puts the dot at (radius, 0); onDraw turns it to the current progress.
        double angle = 0;
        thumbX = (float) (this.radius * Math.cos(angle));
        thumbY = (float) (this.radius * Math.sin(angle));

        //初始化起始位移值
        translateX = leftOffset + radius + thumbRadius;
        // For example, width 300 and height 200 with CENTER gravity give leftOffset 50 and radius
        // 78. With thumbRadius 22, translateX is then 150 and translateY is 100.
        translateY = topOffset + radius + thumbRadius;
    }

    /**
     * Turns the leftover space in each direction into offsets for the circle. With the default
     * CENTER gravity, each offset is half the leftover.
     */
    private void applyGravity(int w, int h) {
        int absoluteGravity = gravity;
        // getAbsoluteGravity turns START and END into LEFT or RIGHT using the layout direction. It
        // exists only from API 17, so older versions use the raw value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            absoluteGravity = Gravity.getAbsoluteGravity(gravity, getLayoutDirection());
        }
        switch (absoluteGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                leftOffset = 0;
                break;
            case Gravity.RIGHT:
                leftOffset = w;
                break;
            case Gravity.CENTER_HORIZONTAL:
            // Any horizontal gravity other than LEFT or RIGHT centres the circle.
            default:
                leftOffset = w / 2;
                break;
        }
        switch (absoluteGravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.TOP:
                topOffset = 0;
                break;
            case Gravity.BOTTOM:
                topOffset = h;
                break;
            case Gravity.CENTER_VERTICAL:
            // Any vertical gravity other than TOP or BOTTOM centres the circle.
            default:
                topOffset = h / 2;
                break;
        }
    }

    private float getCurrentRotation() {
        // Maps percent to degrees, for example 50 * 360 / 100 = 180.
        return progress * 360.0f / 100.0f;
    }

    /**
     * Uses the colours and pixel widths already resolved in the constructor. The dot and
     * background colours are fixed here, the background being the same hue at low alpha.
     */
    private void initPaints() {
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(circleColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(circleWidth);

        passedProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        passedProgressPaint.setColor(passedCircleColor);
        passedProgressPaint.setStyle(Paint.Style.STROKE);
        passedProgressPaint.setStrokeWidth(passedCircleWidth);

        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setColor(0xFFFF3D57);
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setStrokeWidth(thumbRadius);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(0x14FF3D57);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setStrokeWidth(thumbRadius);
    }
}
