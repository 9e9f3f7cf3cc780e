/*
 * Ties push setup and teardown to the application lifecycle, acting only in the main process.
 * onCreate hands initPush to a background executor. initPush registers a connection-state listener
 * that rebroadcasts each state code as an in-app Intent, starts pre-receiving orders, and
 * registers each PushListener that ComponentLoader finds. onTerminate reverses this by removing
 * the stored connection listener and unregistering the loaded listeners.
 */
package com.didichuxing.driver.sdk.push;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.didi.sdk.dpush.PushDispatcher;
import com.didi.sdk.dpush.PushListener;
import com.didi.sdk.push.PushLog;
import com.didi.sdk.tpush.ConnectionStateListener;
import com.didi.sdk.tpush.manager.TPushManager;
import com.didichuxing.driver.broadorder.push.PreReceiveOrderManager;
import com.didichuxing.driver.sdk.AbstractApplicationLifecycleListener;
import com.didichuxing.driver.sdk.AppContext;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.executor.BackgroundExecutor;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.foundation.registry.ComponentLoader;
import com.didichuxing.foundation.registry.annotation.AutoRegister;

@AutoRegister
public final class ApplicationLifecycleListenerImpl extends AbstractApplicationLifecycleListener {

    private static final String TAG = ApplicationLifecycleListenerImpl.class.getSimpleName();

    /**
     * Set by initPush on the background thread and kept so onTerminate can remove the same
     * instance; null until initPush has run.
     */
    private ConnectionStateListener connectionListener;

    @Override
    public void onCreate(final AppContext context) {
        if (!context.isMainProcess()) {
            return;
        }
        // Setup runs off the calling thread, so onCreate returns before any listener is
        // registered.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                initPush(context);
            }
        });
    }

    @Override
    public void onTerminate(final AppContext context) {
        if (!context.isMainProcess()) {
            return;
        }
        // Null if termination comes before the background task has created the listener.
        if (connectionListener != null) {
            TPushManager.getInstance().removeConnectionStateListener(connectionListener);
        }
        for (PushListener pushListener : ComponentLoader.load(PushListener.class)) {
            PushDispatcher.getInstance().unregister(pushListener);
        }
    }

    private void initPush(final AppContext appContext) {
        PushLog.setLevel(4);
        connectionListener = new ConnectionStateListener() {
            @Override
            public void onConnectionStateChanged(int code) {
                try {
                    Application application = DriverApplication.getInstance();
                    // setPackage limits delivery to receivers in this app's package; the raw state
                    // code travels in the "code" extra.
                    application.sendBroadcast(new Intent()
                            .setAction("com.didichuxing.driver.sdk.push.intent.action.CONNECTION_STATE_CHANGE")
                            .setPackage(application.getPackageName())
                            .putExtra("code", code));
                } catch (Exception e) {
                    Logger.getInstance().e(Log.getStackTraceString(e));
                }
            }
        };
        TPushManager.getInstance().addConnectionStateListener(connectionListener);
        PreReceiveOrderManager.getInstance().startPreReceive();
        for (PushListener pushListener : ComponentLoader.load(PushListener.class)) {
            PushDispatcher.getInstance().register(pushListener);
        }
    }
}
