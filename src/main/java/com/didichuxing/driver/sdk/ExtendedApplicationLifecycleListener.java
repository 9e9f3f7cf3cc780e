/*
 * On application create, starts location updates and refreshes server config on the background
 * executor, returning to the caller at once.
 */
package com.didichuxing.driver.sdk;

import com.didichuxing.driver.config.ServerConfigAccess;
import com.didichuxing.driver.sdk.app.LocationManager;
import com.didichuxing.driver.sdk.executor.BackgroundExecutor;
import com.didichuxing.foundation.registry.annotation.AutoRegister;

@AutoRegister
public class ExtendedApplicationLifecycleListener extends AbstractApplicationLifecycleListener {

    @Override
    public void onCreate(final AppContext appContext) {
        // Both calls run in one worker task, location first, so neither blocks application
        // startup.
        BackgroundExecutor.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                LocationManager.getInstance().startLocating();
                ServerConfigAccess.getInstance().refreshConfig();
            }
        });
    }
}
