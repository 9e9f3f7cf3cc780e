/*
 * Callbacks that mirror the Application lifecycle, each given the AppContext first.
 * LifecycleHandler invokes them by method name, so renaming one stops its events from arriving.
 */
package com.didichuxing.driver.sdk;

import android.content.Context;
import android.content.res.Configuration;

public interface LifecycleListener {

    public void onCreate(AppContext context);

    public void onTerminate(AppContext context);

    public void onAttachBaseContext(AppContext context, Context base);

    public void onLowMemory(AppContext context);

    public void onTrimMemory(AppContext context, int level);

    public void onConfigurationChanged(AppContext context, Configuration newConfig);

    void onProcessExit(AppContext context);
}
