package com.didichuxing.driver.config;

/**
 * Client-side settings of the serving flow.
 */
public final class DriverConfig {

    /**
     * 订单状态查询的间隔, 毫秒
     */
    private static final long ORDER_STATE_CHECK_INTERVAL = 60 * 1000L;

    private DriverConfig() {
    }

    private static final class SingletonHolder {
        static final DriverConfig INSTANCE = new DriverConfig();
    }

    public static DriverConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public long getOrderStateCheckInterval() {
        return ORDER_STATE_CHECK_INTERVAL;
    }
}
