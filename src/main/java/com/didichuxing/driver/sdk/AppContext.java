/*
 * Exposes the Application, a main-process flag and generically typed configuration lookup to
 * lifecycle code.
 */
package com.didichuxing.driver.sdk;

import android.app.Application;

public interface AppContext {

    Application getApplication();

    boolean isMainProcess();

    <T> T getConfig(String key);
}
