/*
 * Concrete AlarmCompat whose one-shot and repeating scheduling calls both pass their arguments
 * unchanged to the base class's default implementations.
 */
package com.didichuxing.driver.sdk.util;

import android.app.PendingIntent;
import android.content.Context;

final class AlarmCompatImpl extends AlarmCompat {

    @Override
    public void set(Context context, long timeout, PendingIntent operation) {
        super.setDefault(context, timeout, operation);
    }

    @Override
    public void setRepeating(Context context, long requestCode, long period, PendingIntent operation) {
        super.setRepeatingDefault(context, requestCode, period, operation);
    }
}
