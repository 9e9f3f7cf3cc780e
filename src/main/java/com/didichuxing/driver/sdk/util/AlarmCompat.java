package com.didichuxing.driver.sdk.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.SystemClock;

/**
 * Alarm scheduling; subclasses may choose other alarm kinds, the defaults wake up the device at
 * an elapsed-realtime moment.
 */
public abstract class AlarmCompat {

    public abstract void set(Context context, long timeout, PendingIntent operation);

    public abstract void setRepeating(Context context, long requestCode, long period, PendingIntent operation);

    protected void setDefault(Context context, long timeout, PendingIntent operation) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + timeout, operation);
        }
    }

    /** requestCode is the delay before the first alarm. */
    protected void setRepeatingDefault(Context context, long requestCode, long period, PendingIntent operation) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + requestCode, period, operation);
        }
    }

    static AlarmCompat get() {
        return new AlarmCompatImpl();
    }
}
