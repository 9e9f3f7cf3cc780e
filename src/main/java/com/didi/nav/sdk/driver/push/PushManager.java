package com.didi.nav.sdk.driver.push;

import com.didi.sdk.tpush.manager.TPushManager;

/**
 * 导航消息经长连接发出的入口。
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private final Sender sender = new Sender();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public Sender getSender() {
        return sender;
    }

    /** 发送器：把消息交给长连接 */
    public static class Sender {
        public void send(int type, byte[] payload) {
            TPushManager.getInstance().sendRequest(type, payload, new byte[8]);
        }
    }
}
