package com.didi.nav.sdk.driver.controller;

/**
 * 一条要经长连接发出的消息：消息类型与内容。
 */
public class PushMessage {
    /** Message type of the driver's navigation status. */
    public static final int TYPE_DRIVER_STATUS = 0x0301;

    public final int type;
    public final byte[] payload;

    public PushMessage(int type, byte[] payload) {
        this.type = type;
        this.payload = payload;
    }
}
