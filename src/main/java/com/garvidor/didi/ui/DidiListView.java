package com.garvidor.didi.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * App list view.
 */
public class DidiListView extends ListView {

    public DidiListView(Context context) {
        super(context);
    }

    public DidiListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DidiListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
