package com.garvidor.didi.receiver;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.ui.NotificationHelper;

/**
 * 预约单提醒：出发前60分钟和30分钟各提醒一次，订单服务后取消
 */
public class NoticeReceiver extends BroadcastReceiver {

    public static final String ACTION_ORDER_REMINDER = "com.garvidor.didi.action.ORDER_REMINDER";
    public static final String ACTION_ORDER_NOTICE = "com.garvidor.didi.action.ORDER_NOTICE";
    private static final String EXTRA_ORDER_ID = "order_id";
    private static final String EXTRA_MINUTES = "minutes";

    public static void scheduleHourReminder(String orderId, long triggerAtMillis) {
        schedule(orderId, 60, triggerAtMillis);
    }

    public static void scheduleHalfHourReminder(String orderId, long triggerAtMillis) {
        schedule(orderId, 30, triggerAtMillis);
    }

    /**
     * 订单进入服务后通知，已排好的提醒不再需要
     */
    public static void showNotice(String orderId) {
        Context context = AppContextHolder.getApplication();
        Intent intent = new Intent(context, NoticeReceiver.class);
        intent.setAction(ACTION_ORDER_NOTICE);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        context.sendBroadcast(intent);
    }

    private static void schedule(String orderId, int minutes, long triggerAtMillis) {
        Context context = AppContextHolder.getApplication();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, reminderIntent(context, orderId, minutes));
    }

    private static PendingIntent reminderIntent(Context context, String orderId, int minutes) {
        Intent intent = new Intent(context, NoticeReceiver.class);
        intent.setAction(ACTION_ORDER_REMINDER);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_MINUTES, minutes);
        int requestCode = (String.valueOf(orderId) + minutes).hashCode();
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String orderId = intent.getStringExtra(EXTRA_ORDER_ID);
        if (ACTION_ORDER_NOTICE.equals(intent.getAction())) {
            // 订单已开始服务，取消两次提醒
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                alarmManager.cancel(reminderIntent(context, orderId, 60));
                alarmManager.cancel(reminderIntent(context, orderId, 30));
            }
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancel(String.valueOf(orderId), 0);
            }
        } else if (ACTION_ORDER_REMINDER.equals(intent.getAction())) {
            int minutes = intent.getIntExtra(EXTRA_MINUTES, 60);
            int textId = minutes >= 60 ? R.string.order_reminder_hour : R.string.order_reminder_half_hour;
            String content = context.getString(textId, orderId);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.notify(String.valueOf(orderId), 0,
                        new NotificationHelper().getNotification(content, R.array.notification_channel_push));
            }
        }
    }
}
