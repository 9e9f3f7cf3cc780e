package com.didi.nav.sdk.driver.controller;

import com.didi.map.sdk.proto.driver.DriverStatus;

/**
 * 提供司机当前的导航状态；没有可上报的状态时返回 null。
 */
public interface StatusProvider {
    DriverStatus getStatus();
}
