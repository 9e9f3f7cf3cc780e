package com.garvidor.didi.gsui.base;

import android.app.Application;

import com.didichuxing.driver.sdk.DriverApplication;

/**
 * Application对象持有并读取一些上下文信息
 */
public class AppContextHolder {

    /**
     * 获取Application对象
     */
    public static Application getApplication() {
        // Returns the DriverApplication singleton typed as Application.
        return DriverApplication.getInstance();
    }

    public static boolean isForeground() {
        return DriverApplication.getInstance().isDebuggable();
    }
   
}
