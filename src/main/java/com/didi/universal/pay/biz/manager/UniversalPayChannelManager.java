package com.didi.universal.pay.biz.manager;

public class UniversalPayChannelManager {
    /** Channels the platform itself settles (enterprise, balance, credit, change), not a third-party app. */
    public static boolean isPlatformPayChannel(int p0) { return p0 == 121 || p0 == 126 || p0 == 161 || p0 == 180; }
}
