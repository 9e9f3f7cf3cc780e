package com.didi.nav.sdk.common.widget.skin;

import android.graphics.Color;

/**
 * 白天配色：浅底深字。
 */
public class DaySkin implements NavSkin {
    private static final DaySkin INSTANCE = new DaySkin();

    public static DaySkin getInstance() {
        return INSTANCE;
    }

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public int getTextColor() {
        return Color.rgb(0x33, 0x33, 0x33);
    }
}
