package com.garvidor.didi.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garvidor.didi.gsui.base.AppContextHolder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约单提醒：出发前60分钟和30分钟各提醒一次，订单服务后取消
 */
public class NoticeReceiver extends BroadcastReceiver {

    public static final String ACTION_ORDER_REMINDER = "com.garvidor.didi.action.ORDER_REMINDER";
    public static final String ACTION_ORDER_NOTICE = "com.garvidor.didi.action.ORDER_NOTICE";
    private static final String EXTRA_ORDER_ID = "order_id";
    private static final String EXTRA_MINUTES = "minutes";
    private static final String EXTRA_ORDER_TIME = "order_time";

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
        PendingIntent pendingIntent = reminderIntent(context, orderId, minutes,
                triggerAtMillis + minutes * 60 * 1000L);
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
    }

    private static PendingIntent reminderIntent(Context context, String orderId, int minutes) {
        return reminderIntent(context, orderId, minutes, 0L);
    }

    private static PendingIntent reminderIntent(Context context, String orderId, int minutes, long orderTimeMillis) {
        Intent intent = new Intent(context, NoticeReceiver.class);
        intent.setAction(ACTION_ORDER_REMINDER);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_MINUTES, minutes);
        intent.putExtra(EXTRA_ORDER_TIME, orderTimeMillis / 1000);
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
        } else if (ACTION_ORDER_REMINDER.equals(intent.getAction())) {
            // 交给首页任务卡片播报并存入消息列表：30分钟的提醒是最后一次
            int minutes = intent.getIntExtra(EXTRA_MINUTES, 60);
            JSONObject json = new JSONObject();
            try {
                json.put("oid", orderId);
                json.put("push_time", System.currentTimeMillis() / 1000);
                json.put("order_time", intent.getLongExtra(EXTRA_ORDER_TIME, 0L));
                json.put("last_notice", minutes < 60);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Intent announce = new Intent("msg_action_announce");
            announce.putExtra("msg_extra_order", json.toString());
            LocalBroadcastManager.getInstance(context).sendBroadcast(announce);
        }
    }
}
