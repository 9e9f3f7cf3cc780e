/*
 * Auto-registered DeviceInfoProvider whose country code is "886" or "852" depending on which
 * RegionUtils.isHongKong check passes, else empty; getDeviceModel returns that same code and
 * getDeviceId a fixed "HK".
 */
package com.garvidor.didi.config;

import com.didichuxing.driver.sdk.RegionUtils;
import com.didichuxing.driver.sdk.app.DeviceInfoProvider;
import com.didichuxing.foundation.registry.annotation.AutoRegister;

@AutoRegister
public class CountryCodeConfig implements DeviceInfoProvider {

    @Override
    public String getDeviceModel() {
        return getCountryCode();
    }

    @Override
    public String getCountryCode() {
        // The "taiwan" check runs first, so if both checks pass the result is "886".
        if (RegionUtils.isHongKong("taiwan")) {
            return "886";   // 台湾区号
        } else if (RegionUtils.isHongKong("hongkong")) {
            return "852";   // 香港区号
        }
        return "";
    }

    @Override
    public String getDeviceId() {
            return "HK";
    }
}
