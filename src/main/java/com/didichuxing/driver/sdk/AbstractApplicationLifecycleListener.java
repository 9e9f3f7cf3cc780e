/*
 * Gives every LifecycleListener callback an empty body, so a subclass overrides only the events it
 * needs: create, low memory, trim, terminate, configuration change, process exit and base-context
 * attach. Each callback receives the AppContext that dispatched it.
 */
package com.didichuxing.driver.sdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * LifecycleListener的抽象实现类，避免了使用接口类时对全部方法进行重载
 */
public abstract class AbstractApplicationLifecycleListener implements LifecycleListener {

    @Override
    public void onCreate(AppContext app) {
    }

    @Override
    public void onLowMemory(AppContext app) {
    }

    @Override
    public void onTerminate(AppContext app) {
    }

    @Override
    public void onConfigurationChanged(AppContext app, Configuration newConfig) {
    }

    @Override
    public void onTrimMemory(AppContext app, int level) {
    }

    @Override
    public void onProcessExit(AppContext app) {
    }

    @Override
    public void onAttachBaseContext(AppContext app, Context base) {
    }
    
}
