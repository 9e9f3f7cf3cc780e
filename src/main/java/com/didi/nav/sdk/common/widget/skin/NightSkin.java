package com.didi.nav.sdk.common.widget.skin;

import android.graphics.Color;

/**
 * 夜间配色：深底浅字。
 */
public class NightSkin implements NavSkin {
    private static final NightSkin INSTANCE = new NightSkin();

    public static NightSkin getInstance() {
        return INSTANCE;
    }

    @Override
    public int getBackgroundColor() {
        return Color.rgb(0x22, 0x26, 0x2e);
    }

    @Override
    public int getTextColor() {
        return Color.rgb(0xee, 0xee, 0xee);
    }
}
