/*
 * Schedules a repeating alarm that fires the order-state check action, and on each delivery passes
 * it on inside the app as a local order-state query broadcast. registerOrderStateAssistAlarm and
 * cancelOrderStateAssistAlarm build the same action intent against the application context, so a
 * cancel targets the alarm that register set. onReceive reacts only to that action, matched
 * case-insensitively.
 */
package com.didichuxing.driver.orderflow.common;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.didichuxing.driver.config.DriverConfig;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.AlarmUtil;
import com.garvidor.didi.util.PendingIntentUtils;

/**
 * 已接订单信息查询分发功能
 * 1. 启动定时器进行接单信息查询
 *
 */
public class ServingAssistantReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with no action are dropped before logging, so the comparison below never sees
        // a null action.
        if (intent == null || intent.getAction() == null) {
            return;
        }

        String act = intent.getAction();
        Logger.getInstance().debug("AssistantReceiver::onReceive act:" + act);

        // 定时检查订单状态的Action
        if ("action.check.orderstate".equalsIgnoreCase(act)) {
            Intent it = new Intent("action.query.orderstate");
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(DriverApplication.getInstance()).sendBroadcast(it);
        }
    }

    /**
     * 注册已接订单分发闹钟
     */
    public static void registerOrderStateAssistAlarm() {
        Logger.getInstance().info("AssistantReceiver::registerOrderStateAssistAlarm");
        Intent in = new Intent("action.check.orderstate");
        Context appContext = DriverApplication.getInstance();
        // FLAG_CANCEL_CURRENT drops any earlier matching PendingIntent before creating a new one,
        // so registering again does not leave an old one active.
        PendingIntent pi = PendingIntentUtils.getBroadcastPendingIntent(appContext, in,
                PendingIntent.FLAG_CANCEL_CURRENT);
        // The same configured check interval is passed for both timing arguments of the repeating
        // alarm.
        AlarmUtil.setRepeatingAlarm(appContext, DriverConfig.getInstance().getOrderStateCheckInterval(), DriverConfig
                .getInstance().getOrderStateCheckInterval(), pi);
    }

    /**
     * 取消已接订单分发的闹钟
     */
    public static void cancelOrderStateAssistAlarm() {
        Logger.getInstance().info("AssistantReceiver::cancelOrderStateAssistAlarm");
        Context appContext = DriverApplication.getInstance();
        Intent in = new Intent("action.check.orderstate");
        PendingIntent pi = PendingIntentUtils.getBroadcastPendingIntent(appContext, in,
                PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmUtil.cancelAlarm(appContext, pi);
    }
}
