package com.didi.nav.sdk.driver.controller;

/**
 * 状态上报的发送通道。
 */
public interface PushCallback {
    /** 通道可用时才发送 */
    boolean isEnabled();

    void onPush(PushMessage message);
}
