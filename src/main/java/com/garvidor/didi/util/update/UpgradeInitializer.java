/*
 * Registered through @AutoRegister as an app-state listener. It starts an update check on every
 * foreground or background change and passes the foreground flag on as dialogEnabled.
 */
package com.garvidor.didi.util.update;

import android.content.Context;

import com.didichuxing.driver.sdk.app.AppStateNotifier;
import com.didichuxing.foundation.registry.annotation.AutoRegister;

@AutoRegister
public class UpgradeInitializer implements AppStateNotifier {

    public UpgradeInitializer() {
    }

    @Override
    public void notifyStateChanged(Context context, boolean inForeground) {
        UpgradeManager.getInstance().checkUpdate(inForeground);
    }

}
