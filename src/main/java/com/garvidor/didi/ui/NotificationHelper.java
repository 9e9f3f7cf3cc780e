/*
 * Builds an ongoing notification that opens StartActivity when tapped, with its text taken from a
 * string or a string resource. Both getNotification overloads go to buildNotification with a
 * string title, which asks createChannel for a channel id. The channel is described by a string
 * array of exactly three entries: id, name and description. On Android O and later it is created
 * once with low importance and no badge; otherwise an empty id is returned.
 */
package com.garvidor.didi.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.didi.pay.R;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.util.TimeUtil;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.gsui.main.StartActivity;
import com.garvidor.didi.util.PendingIntentUtils;

public class NotificationHelper {

    /**
     * The content title is always push_notification_title; the given title only supplies the
     * ticker and content text, and is skipped when empty.
     */
    private Notification buildNotification(String title, int arrayId) {
        Context context = AppContextHolder.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(context, StartActivity.class);
        // NEW_TASK is required because the activity starts from the application context, which has
        // no task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take this intent's extras.
        PendingIntent pendingIntent = PendingIntentUtils.getActivityPendingIntent(context, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        String channelId = createChannel(arrayId);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        // The explicit CharSequence cast selects the setContentTitle overload that takes a
        // CharSequence.
        builder.setContentIntent(pendingIntent).setContentTitle((CharSequence) context.getResources().getString(R.string.push_notification_title));
        if (!StringUtils.isEmpty(title)) {
            builder.setTicker(title);
            builder.setContentText(title);
        }
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setAutoCancel(false);
        builder.setOngoing(true);
        builder.setWhen(TimeUtil.currentTimeMillis());
        Notification notification = builder.build();
        // Plain assignment drops any flags the builder set, so after the next two lines the
        // notification carries exactly these three flags.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notification.flags |= Notification.FLAG_NO_CLEAR;
        notification.flags |= Notification.FLAG_FOREGROUND_SERVICE;
        return notification;
    }

    private Notification buildNotification(int resourceId, int arrayId) {
        Context context = AppContextHolder.getApplication();
        String title = context.getString(resourceId);
        return buildNotification(title, arrayId);
    }

    public Notification getNotification(int resourceId, int arrayId) {
        return buildNotification(resourceId, arrayId);
    }

    public Notification getNotification(String content, int arrayId) {
        return buildNotification(content, arrayId);
    }

    private String createChannel(int arrayId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 获取通知管理实现类
            NotificationManager manager = AppContextHolder.getApplication().getSystemService(NotificationManager.class);
            String[] infos = AppContextHolder.getApplication().getResources().getStringArray(arrayId);
            // An array with any other length skips channel creation and falls through to the empty
            // id below.
            if (infos.length == 3) {
                // A channel that already exists is left as it is, so later changes to the array's
                // name or description are not applied to it.
                if (manager != null && manager.getNotificationChannel(infos[0]) == null) {
                    NotificationChannel channel = new NotificationChannel(infos[0], infos[1], NotificationManager.IMPORTANCE_LOW);
                    channel.setDescription(infos[2]);
                    channel.setShowBadge(false);
                    manager.createNotificationChannel(channel);
                }
                return infos[0];
            }
        }
        // Below Android O the channel id is ignored by the platform, so the empty string is
        // returned there and for arrays of the wrong length.
        return "";
    }
}
