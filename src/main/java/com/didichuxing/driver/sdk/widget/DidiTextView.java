/*
 * A plain TextView subclass whose shorter constructors chain to the three-argument one, passing
 * null attributes and a zero default style attribute.
 */
package com.didichuxing.driver.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class DidiTextView extends TextView {

    public DidiTextView(Context context) {
        this(context, null);
    }

    public DidiTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DidiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
