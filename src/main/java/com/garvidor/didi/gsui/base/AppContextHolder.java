/*
 * Static helpers that read application-wide facts and hold no state of their own. The Application
 * object and the foreground and debuggable flags come from the DriverApplication singleton, and
 * the readiness checks come from the ActivityLifecycleFacade singleton. Each call therefore
 * reflects those objects' current values and needs them to exist first.
 */
package com.garvidor.didi.gsui.base;

import android.app.Application;

import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.app.ActivityLifecycleFacade;

/**
 * Application对象持有并读取一些上下文信息
 */
public class AppContextHolder {

    /**
     * 获取Application对象
     */
    public static Application getApplication() {
        return DriverApplication.getInstance();
    }

    public static boolean isForeground() {
        return DriverApplication.getInstance().isInForeground();
    }

    public static boolean isDebuggable() {
        return DriverApplication.getInstance().isDebuggable();
    }

    /**
     * Whether the app's activity lifecycle is ready (ActivityLifecycleFacade).
     */
    public static boolean isReady() {
        return ActivityLifecycleFacade.getInstance().isReady();
    }

    /**
     * 司机是否已登录
     */
    public static boolean isLoggedIn() {
        return ActivityLifecycleFacade.getInstance().isReady();
    }
   
}
