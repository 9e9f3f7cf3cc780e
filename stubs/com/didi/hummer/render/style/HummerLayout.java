// Stand-in for the Hummer JS engine's root/container layout (a Yoga layout).
package com.didi.hummer.render.style;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.yoga.android.YogaLayout;

public class HummerLayout extends YogaLayout {
    private com.didi.hummer.context.HummerContext hummerContext;

    public HummerLayout(Context context) {
        super(context);
    }

    public HummerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HummerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The page context made in this layout (null before one is made). */
    public com.didi.hummer.context.HummerContext getHummerContext() {
        return hummerContext;
    }

    public void setHummerContext(com.didi.hummer.context.HummerContext context) {
        hummerContext = context;
    }
}
