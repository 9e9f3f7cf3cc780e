package com.didi.nav.sdk.common.util;

/**
 * 路况相关的定义。
 */
public class TrafficHelper {

    /** 路况变化：是否拥堵，以及路况等级 */
    public interface TrafficListener {
        void onTrafficChanged(boolean congestion, int status);
    }
}
