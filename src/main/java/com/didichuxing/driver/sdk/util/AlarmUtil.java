package com.didichuxing.driver.sdk.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

public final class AlarmUtil {

    private AlarmUtil() {
    }

    public static void setAlarm(Context context, long timeout, PendingIntent operation) {
        AlarmCompat.get().set(context, timeout, operation);
    }

    public static void setRepeatingAlarm(Context context, long firstDelay, long period, PendingIntent operation) {
        AlarmCompat.get().setRepeating(context, firstDelay, period, operation);
    }

    public static void cancelAlarm(Context context, PendingIntent operation) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am != null && operation != null) {
            am.cancel(operation);
        }
    }
}
