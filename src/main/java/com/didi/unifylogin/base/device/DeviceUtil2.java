/*
 * Static access to the device IMEI, read from SystemUtil.getIMEI on each call.
 */
package com.didi.unifylogin.base.device;

import com.didi.sdk.util.SystemUtil;

public class DeviceUtil2 {

    private static volatile String cachedImei;

    public static String getImei() {
        return SystemUtil.getIMEI();
    }
}
