package com.didi.nav.sdk.driver.data.model;

/**
 * 宿主要求显示或隐藏消息视图。
 */
public class MsgViewEvent {
    private final boolean show;

    public MsgViewEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
