package com.garvidor.didi.util;

/**
 * 内存中记录设置页最近一次选择的听单模式：1 实时，2 预约，3 全部
 */
public class OrderModeCache {

    private static final OrderModeCache instance = new OrderModeCache();

    public int mode;

    private OrderModeCache() {
    }

    public static OrderModeCache getInstance() {
        return instance;
    }
}
