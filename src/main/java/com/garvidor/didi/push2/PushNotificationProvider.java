/*
 * Keeps a foreground notification on the push service that matches its connection state, and tells
 * in-process listeners about the link state. Each handler first rechecks TPushManager.isConnected
 * and returns if the live connection disagrees with the reported state or the service is null. For
 * example, a CONNECTING call while already connected does nothing. Otherwise the old foreground
 * notification is removed and a new one is built on the push channel. The service is then put back
 * in the foreground, and an online or offline local broadcast follows.
 */
package com.garvidor.didi.push2;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.tpush.manager.TPushManager;
import com.didichuxing.driver.homepage.listen.ListenModeManager;
import com.didichuxing.driver.sdk.app.NotificationServiceProvider;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.foundation.registry.annotation.AutoRegister;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.ui.NotificationHelper;

@AutoRegister
public class PushNotificationProvider implements NotificationServiceProvider {

    /**
     * One helper instance builds the notification for every state.
     */
    private NotificationHelper notificationHelper = new NotificationHelper();

    @Override
    public void onServiceStateChanged(Service service, State state) {
        switch (state) {
            case CONNECTING:
                showConnectingNotification(service);
                break;
            case ONLINE:
                showOnlineNotification(service);
                break;
            case OFFLINE:
                showOfflineNotification(service);
                break;
            // Any other state leaves the notification and listeners unchanged.
            default:
                break;
        }
    }

    private void showConnectingNotification(Service service) {
        if (TPushManager.getInstance().isConnected() || service == null) {
            return;
        }
        // stopForeground(true) removes the current notification before its replacement is posted.
        service.stopForeground(true);
        Notification notification = notificationHelper.getNotification(R.string.push_notification_connecting_content, R.array.notification_channel_push);
        // From Android 12 (S), startForeground can throw when the app is not allowed to start
        // foreground services. The exception is printed and the broadcast below is still sent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                // All three handlers use the same id, so each new notification replaces the
                // previous one.
                service.startForeground(com.didi.aoe.R.string.app_name, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            service.startForeground(com.didi.aoe.R.string.app_name, notification);
        }
        // CONNECTING is reported to listeners as offline.
        Intent intent = new Intent("action_link_state_offline");
        LocalBroadcastManager.getInstance(AppContextHolder.getApplication()).sendBroadcast(intent);

    }

    private void showOnlineNotification(Service service) {
        if (!TPushManager.getInstance().isConnected() || service == null) {
            return;
        }
        String content;
        // The online text depends on whether listen mode is on.
        if (ListenModeManager.getInstance().isOnline()) {
            content = StringUtils.getString(service, R.string.push_notification_online_content);
        } else {
            content = StringUtils.getString(service, R.string.push_notification_end_off_content);
        }

        service.stopForeground(true);
        Notification notification = notificationHelper.getNotification(content, R.array.notification_channel_push);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                service.startForeground(com.didi.aoe.R.string.app_name, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            service.startForeground(com.didi.aoe.R.string.app_name, notification);
        }
        Intent intent = new Intent("action_link_state_online");
        LocalBroadcastManager.getInstance(AppContextHolder.getApplication()).sendBroadcast(intent);
    }

    private void showOfflineNotification(Service service) {
        if (TPushManager.getInstance().isConnected() || service == null) {
            return;
        }

        service.stopForeground(true);
        Notification notification = notificationHelper.getNotification(R.string.push_notification_offline_content, R.array.notification_channel_push);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                service.startForeground(com.didi.aoe.R.string.app_name, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            service.startForeground(com.didi.aoe.R.string.app_name, notification);
        }
        // After OFFLINE, listeners get the same offline action that CONNECTING sends.
        Intent intent = new Intent("action_link_state_offline");
        LocalBroadcastManager.getInstance(AppContextHolder.getApplication()).sendBroadcast(intent);
    }
}
