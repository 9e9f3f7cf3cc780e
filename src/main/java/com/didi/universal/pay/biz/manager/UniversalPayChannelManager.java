package com.didi.universal.pay.biz.manager;

public class UniversalPayChannelManager {
    /** Channels the platform itself settles (enterprise, balance, credit, change), not a third-party app. */
    public static boolean isPlatformPayChannel(int channelId) { return channelId == 121 || channelId == 126 || channelId == 161 || channelId == 180; }
}
