package com.didi.universal.pay.biz.manager;

public class UniversalPayChannelManager {
    public static boolean isPlatformPayChannel(int p0) { return false; }
}
