/*
 * Declares the recording-permission flow. Activities attach and detach, and permission results are
 * forwarded. A ReqPermisReceiver turns a broadcast permission request into a call to
 * RecordPermisModule.handleRequestIntent on the current activity. PermisCheckModuleExtended adds
 * tryRequestPermission, which returns a boolean.
 */
package com.garvidor.didi.gsui.audiorecorder.module;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.didichuxing.driver.sdk.BaseRawActivity;
import com.didichuxing.driver.sdk.log.Logger;

import java.lang.ref.WeakReference;

public interface PermisCheckModule {

    /**
     * Lifecycle callbacks
     */
    void attachActivity(Activity activity);

    void detachActivity(Activity activity);


    /**
     * Forwards the result of a permission request.
     */
    void handlePermissionResult(Activity perm, int requestCode,
                                String permissions[], int[] grantResults);

    /**
     * Register and unregister ReqPermisReceiver
     */
    void registerPermisReceiver(ReqPermisReceiver receiver);

    void unregisterPermisReceiver(ReqPermisReceiver receiver);

    interface PermisCheckModuleExtended extends PermisCheckModule {
        /**
         * Checks or requests the required permissions.
         */
        boolean tryRequestPermission(boolean noLongerAsk);
    }

    /**
     * The activity is reached through a WeakReference, so the receiver does not keep it alive.
     * When the reference is missing or already cleared, the request is dropped with an error log.
     */
    abstract class ReqPermisReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            WeakReference<BaseRawActivity> activityRef = getActivityRef();
            if (activityRef == null || activityRef.get() == null) {
                Logger.getInstance().printError("PermisCheckModule -> Failed to req permission (activityRef is null).");
                return;
            }
            RecordPermisModule.handleRequestIntent(activityRef.get(), intent);
        }

        protected abstract WeakReference<BaseRawActivity> getActivityRef();
    }
}
