package com.didi.nav.sdk.common.widget.skin;

/**
 * 导航面板的配色。
 */
public interface NavSkin {
    int getBackgroundColor();

    int getTextColor();
}
