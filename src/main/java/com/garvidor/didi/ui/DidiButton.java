package com.garvidor.didi.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * App button.
 */
public class DidiButton extends Button {

    public DidiButton(Context context) {
        super(context);
    }

    public DidiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DidiButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
