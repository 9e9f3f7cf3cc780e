/*
 * On any received broadcast, dispatches the onProcessExit event through LifecycleHandler; the
 * application context is cast to AppContext, so the Application class must implement it.
 */
package com.didichuxing.driver.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ProcessExitReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        LifecycleHandler.getInstance().dispatchLifecycle("onProcessExit",
                (AppContext) context.getApplicationContext());
    }
}
