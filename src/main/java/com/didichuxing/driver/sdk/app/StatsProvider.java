package com.didichuxing.driver.sdk.app;

import java.util.List;
import java.util.Map;

/**
 * Exposes ID counts and the full ID list.
 */
public interface StatsProvider {

    /**
     * 获取全部ID与对应的数量
     *
     * @return map
     */
    Map<String, Integer> getCounts();

    /**
     * 获取全部ID
     *
     * @return 全部ID
     */
    List<Integer> getIds();
}
