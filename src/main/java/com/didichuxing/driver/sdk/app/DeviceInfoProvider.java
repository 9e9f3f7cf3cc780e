package com.didichuxing.driver.sdk.app;

/**
 * Reports a device identifier and the device model.
 */
public interface DeviceInfoProvider {

    /**
     * 获取设备id
     *
     * @return 设备id
     */
    String getDeviceId();

    /**
     * 获取设备的型号
     *
     * @return 设备的型号
     */
    String getDeviceModel();

    /**
     * 获取所在地区的电话国家码
     *
     * @return 国家码, 如 "852"
     */
    String getCountryCode();
}
