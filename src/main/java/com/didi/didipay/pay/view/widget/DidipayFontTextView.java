/*
 * A text view that measures and draws only the ink bounds of its text. Paint.getTextBounds fills a
 * shared Rect, which becomes the measured size; onDraw then places the baseline so the glyphs
 * touch the top-left corner, with no padding or font leading.
 */
package com.didi.didipay.pay.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class DidipayFontTextView extends AppCompatTextView {

    private final Paint mPaint = new Paint();
    private final Rect mBounds = new Rect();

    public DidipayFontTextView(Context context) {
        super(context);
    }

    public DidipayFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DidipayFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Recomputes the bounds because onMeasure may have run with different text or size.
        String text = calculateTextParams();

        // Left and bottom of the text bounds, relative to the baseline origin.
        int x = mBounds.left;
        int y = mBounds.bottom;

        // Move the bounds to (0, 0) so the text is drawn flush with the top-left corner
        mBounds.offset(-mBounds.left, -mBounds.top);
        mPaint.setAntiAlias(true);
        mPaint.setColor(getCurrentTextColor());
        // Example: bounds (2,-20,50,5) become (0,0,48,25). Drawing at x=-2, y=25-5=20 puts the
        // glyph tops at 0 and the leftmost ink at 0.
        canvas.drawText(text, -x, mBounds.bottom - y, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        calculateTextParams();
        // The measure specs are ignored. With the bounds above, the size is 48×25 pixels whatever
        // the parent offers.
        setMeasuredDimension(mBounds.right - mBounds.left, -mBounds.top + mBounds.bottom);
    }

    private String calculateTextParams() {
        String text = getText().toString();
        int textLength = text.length();
        mPaint.setTextSize(getTextSize());
        mPaint.getTextBounds(text, 0, textLength, mBounds);
        // Empty text forces a width of zero.
        if (textLength == 0) {
            mBounds.right = mBounds.left;
        }
        return text;
    }
}
