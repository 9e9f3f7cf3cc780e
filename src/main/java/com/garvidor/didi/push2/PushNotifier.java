/*
 * Static helpers that send show_online or show_retry actions to the push service through
 * PushConnector, and cancel a notification directly through NotificationManager.
 */
package com.garvidor.didi.push2;

import android.app.NotificationManager;
import android.content.Context;

import com.garvidor.didi.gsui.base.AppContextHolder;

/**
 * Push消息广播通知者
 */
public class PushNotifier {

    /**
     * 广播提示在线
     */
    public static void showOnlineNotification() {
        PushConnector.getInstance(AppContextHolder.getApplication()).sendPushAction("show_online");
    }

    public static void showRetryNotification() {
        PushConnector.getInstance(AppContextHolder.getApplication()).sendPushAction("show_retry");
    }

    /**
     * 撤销通知
     */
    public static void cancelNotification() {
        NotificationManager manager = (NotificationManager) AppContextHolder.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // This cancels only the notification posted with id 0 and no tag.
        manager.cancel(0);
    }


}
