package com.garvidor.didi.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * App text view.
 */
public class DidiTextView extends TextView {

    public DidiTextView(Context context) {
        super(context);
    }

    public DidiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DidiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
