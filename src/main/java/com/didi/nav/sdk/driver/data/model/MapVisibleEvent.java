package com.didi.nav.sdk.driver.data.model;

/**
 * 地图在宿主页面上变为可见或不可见。
 */
public class MapVisibleEvent {
    private final boolean visible;

    public MapVisibleEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
