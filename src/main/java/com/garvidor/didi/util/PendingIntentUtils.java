/*
 * Builds broadcast and activity PendingIntents, adding FLAG_IMMUTABLE on Android S and above,
 * where leaving out a mutability flag makes the platform throw. Each two-argument helper delegates
 * to its WithFlags variant with 0 as the first int.
 */
package com.garvidor.didi.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * <p/>
 * Description: 适配PendingIntent，在S以上需要单独设置
 */
public final class PendingIntentUtils {
    public static PendingIntent getBroadcastPendingIntent(Context context, Intent intent,
                                                          int requestCode) {
        // The 0 lands in the platform's request-code position, so every PendingIntent made here
        // shares request code 0.
        return getBroadcastPendingIntentWithFlags(context, 0, intent, requestCode);
    }

    public static PendingIntent getBroadcastPendingIntentWithFlags(Context context,
                                                                   int flags,
                                                                   Intent intent,
                                                                   int requestCode) {
        // The parameter named flags fills the platform's request-code slot and requestCode fills
        // the flag slot. On S and above FLAG_IMMUTABLE is ORed into requestCode; for example,
        // FLAG_UPDATE_CURRENT becomes FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getBroadcast(context, flags, intent,
                    PendingIntent.FLAG_IMMUTABLE | requestCode);
        } else {
            return PendingIntent.getBroadcast(context, flags, intent, requestCode);
        }
    }

    /**
     * 不指定 FLAG_IMMUTABLE 和 FLAG_MUTABLE 会导致 crash，因此在这里做了一层适配
     */
    public static PendingIntent getActivityPendingIntentWithFlags(Context context,
                                                                  int flags,
                                                                  Intent intent,
                                                                  int requestCode) {
        // Same slot mapping as the broadcast variant: requestCode is ORed with FLAG_IMMUTABLE and
        // used as the flag bits on S and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getActivity(context, flags, intent,
                    PendingIntent.FLAG_IMMUTABLE | requestCode);
        } else {
            return PendingIntent.getActivity(context, flags, intent, requestCode);
        }
    }

    public static PendingIntent getActivityPendingIntent(Context context, Intent intent,
                                                         int requestCode) {
        return getActivityPendingIntentWithFlags(context, 0, intent, requestCode);
    }
}
