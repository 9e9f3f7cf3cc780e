/*
 * Keeps the push service running: an online start sets a repeating five-minute broadcast alarm,
 * and on each broadcast PushConnReceiver scans the running services and restarts PushService with
 * the last saved start parameters if it is absent.
 */
package com.didi.sdk.push.tencent.control;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.didichuxing.driver.sdk.push.PushSender;
import com.didichuxing.driver.sdk.util.AlarmUtil;
import com.garvidor.didi.util.PendingIntentUtils;

import java.util.List;

public final class PushStateMonitor {
    private static final String ACTION_ASSISTANT = "action.service.assistant";

    /**
     * Five minutes in milliseconds, used as both the first delay and the repeat interval.
     */
    private final static int TICK_CHECK = 5 * 60 * 1000;

    public static class PushConnReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // sParam may be null if this process never handled a start command, so the restart
            // then carries no parameters.
            if (!isPushServiceRunning(context)) {

                Bundle bundle = new Bundle();
                bundle.putSerializable(PushConnManager.PushService.EXTRA_CONNECT_PARAM, PushConnManager.PushService.sParam);
                PushSender.getInstance().startService(context, bundle);

            }
        }
    }

    /**
     * FLAG_CANCEL_CURRENT cancels any earlier pending intent for this action before creating the
     * new one.
     */
    static void setAssistantAlarm(Context context) {
        AlarmUtil.setRepeatingAlarm(context, TICK_CHECK, TICK_CHECK,
                PendingIntentUtils.getBroadcastPendingIntent(context,
                        new Intent(ACTION_ASSISTANT), PendingIntent.FLAG_CANCEL_CURRENT));
    }

    /**
     * Builds a pending intent for the same action so the alarm set above can be matched and
     * cancelled.
     */
    static void cancelAssistantAlarm(Context context) {
        AlarmUtil.cancelAlarm(context,
                PendingIntentUtils.getBroadcastPendingIntent(context,
                        new Intent(ACTION_ASSISTANT), PendingIntent.FLAG_CANCEL_CURRENT));
    }

    /**
     * A null ActivityManager counts as not running, which leads the receiver to start the service.
     */
    private static boolean isPushServiceRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services != null && !services.isEmpty()) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (info != null && info.service != null && PushConnManager.PushService.class.getName().equalsIgnoreCase(info.service.getClassName())) {
                    return true;
                }
            }
        }

        return false;
    }

    private PushStateMonitor() {
    }
}
