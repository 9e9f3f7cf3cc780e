/*
 * A vertical section divider with a title, inflated from a layout into this view; the title text
 * and color can come from XML attributes at construction or be set later through the setters. In
 * the layout editor nothing is inflated, so titleView stays null and both setters do nothing.
 */
package com.garvidor.didi.gsui.orderflow.tripend.widget2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.garvidor.didi.gsui.R;

/**
 * <p> 结算页面分割线
 */

public class Segment extends LinearLayout {

    private TextView titleView;

    public Segment(Context context) {
        super(context, null);

        init(context, null);
    }

    public Segment(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        init(context, attrs);
    }

    public Segment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Returning here leaves titleView null, which is why setTitle and setTitleColor check it
        // before use.
        if (isInEditMode()) {
            return;
        }
        setOrientation(VERTICAL);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_common_segment, this);
        titleView = (TextView) view.findViewById(R.id.segment_text);

        // Only views built from XML get attribute values; a missing title attribute yields null
        // text, and a missing color falls back to the segment_text_normal resource.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Segment);
            String title = typedArray.getString(R.styleable.Segment_title);
            int titleColor = typedArray.getColor(R.styleable.Segment_title_color,
                    ContextCompat.getColor(context, R.color.segment_text_normal));

            // Recycled after both values are read and before they are applied, since the
            // TypedArray must not be touched once recycled.
            typedArray.recycle();

            setTitle(title);
            setTitleColor(titleColor);
        }
    }

    public void setTitle(CharSequence text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    public void setTitleColor(@ColorInt int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

}
