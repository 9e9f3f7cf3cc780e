package com.garvidor.didi.gsui.audiorecorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.orderflow.ordercontrol.order.OrderCache;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.log.Logger;

/**
 * Static helpers shared by recording helpers. They use the application context so no Activity is
 * held beyond its lifetime.
 */
public abstract class BaseAudioRecordHelper {

    protected static void logInfo(String message) {
        // Empty or null messages are dropped without logging.
        if (!TextUtils.isEmpty(message)) {
            Logger.getInstance().info(message);
        }
    }

    /**
     * The pieces are joined with no separator. A null piece is appended as the text "null".
     */
    protected static void logBuilt(String...messages) {
        if (messages != null && messages.length > 0) {
            StringBuilder builder = new StringBuilder();
            for(String message: messages) {
                builder.append(message);
            }
            Logger.getInstance().info(builder.toString());
        }
    }

    protected static void logWarn(String...messages) {
        if (messages != null && messages.length > 0) {
            StringBuilder builder = new StringBuilder();
            for(String message: messages) {
                builder.append(message);
            }
            Logger.getInstance().warn(builder.toString());
        }
    }

    protected static void logError(String message, Throwable error) {
        // A message is logged only when it is non-empty and the error is non-null, otherwise
        // nothing is written.
        if (!TextUtils.isEmpty(message) && error != null) {
            Logger.getInstance().error(message, error);
        }
    }

    protected static Context getAppContext() {
        return DriverApplication.getInstance().getApplicationContext();
    }

    protected static String getAppPackageName() {
        return getAppContext().getPackageName();
    }

    protected static void registerGlobalReceiver(BroadcastReceiver receiver, IntentFilter intentFilter) {
        getAppContext().registerReceiver(receiver, intentFilter);
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException. It is
     * swallowed so repeated or unpaired unregister calls are harmless.
     */
    protected static void unregisterGlobalReceiver(BroadcastReceiver receiver) {
        try {
            getAppContext().unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // ignore.
        }
    }

    protected static void registerLocalReceiver(BroadcastReceiver receiver, IntentFilter intentFilter) {
        LocalBroadcastManager.getInstance(getAppContext()).registerReceiver(receiver, intentFilter);
    }

    protected static void unregisterLocalReceiver(BroadcastReceiver receiver) {
        try {
            LocalBroadcastManager.getInstance(getAppContext()).unregisterReceiver(receiver);
        } catch (IllegalArgumentException ex) {
           // ignore.
        }
    }

    protected static void sendLocalBroadcast(Intent intent) {
        LocalBroadcastManager.getInstance(getAppContext()).sendBroadcast(intent);
    }

    protected static NOrderInfo getCurrentOrder() {
        return OrderCache.getInstance().getCurrentOrder();
    }

}
