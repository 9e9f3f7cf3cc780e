package com.didi.map.poiconfirm.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Label of the pre-selected drop-off point, drawn into a bitmap for its map marker; type is the
 * page's mode and picks the colour.
 */
public class PoiConfirmTargetMarkerView extends TextView {

    public PoiConfirmTargetMarkerView(Context context, int type) {
        super(context);
        int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        setGravity(Gravity.CENTER_VERTICAL);
        setTextSize(12);
        setTextColor(Color.WHITE);
        setBackgroundColor(type == 0 ? 0xFF424242 : 0xFFFB8C00);
        setSingleLine(true);
    }

    public void setPoiDisplayname(String name) {
        setText(name);
    }
}
