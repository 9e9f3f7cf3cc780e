/*
 * Handles the recorder's user interface: a one-time guide popup, the recording page, the rules web
 * page, and a persistent notification while recording. Starting or pausing posts the same
 * notification, with id 256, and registers a receiver for its tap and dismiss broadcasts. Stopping
 * cancels the notification and unregisters the receiver. The receiver and its filter are built
 * once and reused across registrations.
 */
package com.garvidor.didi.gsui.audiorecorder.module;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.core.app.NotificationCompat;

import com.didi.beatles.im.resource.IMResource;
import com.didichuxing.driver.config.ServerConfigAccess;
import com.didichuxing.driver.sdk.storage.AppStorage;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.audiorecorder.AudioRecordHelper;
import com.garvidor.didi.gsui.audiorecorder.BaseAudioRecordHelper;
import com.garvidor.didi.gsui.audiorecorder.util.AppForegroundUtil;
import com.garvidor.didi.gsui.audiorecorder.view.AudioRecordActivity;
import com.garvidor.didi.ui.GuidePopup;
import com.garvidor.didi.util.WebUtils;

class RecordUiModule extends BaseAudioRecordHelper implements RecordUiActions, RecordUiActions.RecordStateCallback {
    /**
     * The channel id on Android O and later is the app's package name.
     */
    private static final String channelId = getAppPackageName();

    /**
     * Broadcast actions carried by the notification's content and delete intents, prefixed with
     * the package name.
     */
    private static final String clickAction = getAppPackageName() + ".ACTION_RECORDING_NOTIFICATION_CLICK";
    private static final String removedAction = getAppPackageName() + ".ACTION_RECORDING_NOTIFICATION_REMOVED";

    private BroadcastReceiver notifyReceiver;
    private IntentFilter notifyFilter;
    private AppStorage uiPrefs;
    /**
     * Caches the stored flag in memory, so preferences are read only until the guide is known to
     * have been shown.
     */
    private boolean guideShown;

    public RecordUiModule() {
        uiPrefs = AppStorage.open("audio_record_ui_module");
    }

    @Override
    public void showGuideTip(View above) {
        if (above == null) return;

        // The tip appears only while the stored flag is false; the flag is written only after the
        // popup has actually been shown.
        if (!guideShown) guideShown = uiPrefs.getBoolean("guide_pop_show_flag", false);
        if (guideShown) return;

        final GuidePopup popup =
                new GuidePopup.Builder().setTextRes(R.string.audio_record_guide_tips).setFocusable(true)
                        .setArrowGravity(Gravity.START | Gravity.BOTTOM).setDismissDelay(3000).build(above.getContext());

        final int offsetX = above.getContext().getResources().getDimensionPixelSize(R.dimen.audio_record_pop_offset_x);
        // The popup is shown one second after the call and dismisses itself after three seconds;
        // it sits above the view, shifted horizontally by the dimension offset.
        above.postDelayed(new Runnable() {
            @Override
            public void run() {
                popup.showAbove(above, offsetX, 0);
                guideShown = true;
                uiPrefs.putBoolean("guide_pop_show_flag", true);
            }
        }, 1000);
    }

    @Override
    public void openRecordPage(Context c) {
        AudioRecordActivity.start(c);
    }

    @Override
    public void openRuleWebPage(Activity c) {
        String configuredUrl = ServerConfigAccess.getInstance().getSoundRecordingUrl();
        String title = getAppContext().getString(R.string.save_audio_rule);
        String url = configuredUrl;
        // An empty configured URL falls back to the built-in rules page.
        if (TextUtils.isEmpty(url)) {
            url = "https://page.example/driver/apps/recording/index.html";
        }
        WebUtils.openWebView(c, title, url, "", false);
    }

    /**
     * A started recording is shown as the ongoing recording notification.
     */
    @Override
    public void onRecordStarted() {
        // Start and pause post the identical notification, so a start also registers the receiver
        // again.
        onRecordPaused();
    }

    @Override
    public void onRecordPaused() {
        Context context = getAppContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;

        NotificationCompat.Builder b;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created only on first use; later calls find it and reuse it.
            if (manager.getNotificationChannel(channelId) == null) {
                NotificationChannel channel = new NotificationChannel(channelId, "", NotificationManager.IMPORTANCE_HIGH);
                manager.createNotificationChannel(channel);
            }
            b = new NotificationCompat.Builder(context, channelId);
        } else {
            // Before O, a builder without a channel is used.
            b = new NotificationCompat.Builder(context);
        }

        Intent contentClick = new Intent(clickAction);
        Intent deleteClick = new Intent(removedAction);
        Notification notification =
                b.setSmallIcon(R.drawable.ic_launcher).setTicker(IMResource.getString(R.string.recording_notification_ticker_txt))
                        .setContentTitle(IMResource.getString(R.string.audio_record_page_title))
                        .setContentText(IMResource.getString(R.string.recording_notification_content_txt))
                        .setContentIntent(PendingIntent.getBroadcast(context, 0, contentClick, PendingIntent.FLAG_IMMUTABLE))
                        .setDeleteIntent(PendingIntent.getBroadcast(context, 0, deleteClick, PendingIntent.FLAG_IMMUTABLE))
                        .setPriority(NotificationCompat.PRIORITY_MAX).build();
        // NO_CLEAR keeps the notification from being removed when the user clears all
        // notifications during recording.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        // Reusing id 256 replaces any earlier recording notification instead of stacking a new
        // one; onRecordStopped cancels the same id.
        manager.notify(256, notification);
        registerNotificationReceiver();
    }

    @Override
    public void onRecordStopped() {
        NotificationManager manager = (NotificationManager) getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // The receiver is unregistered only when the notification manager is available.
            manager.cancel(256);
            unregisterNotificationReceiver();
        }
    }

    private void registerNotificationReceiver() {
        if (notifyReceiver == null) {
            notifyReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (clickAction.equals(action)) {
                        // A tap opens the record page unless that page is already the top activity
                        // with the app in front.
                        boolean top = AppForegroundUtil.isTopActivity(AudioRecordActivity.class.getName());
                        if (!top || !AppForegroundUtil.isAppInForeground()) {
                            AudioRecordHelper.getInstance().openRecordPage(context);
                        }
                    } else if (removedAction.equals(action)) {
                        // If the notification was dismissed while recording goes on, it is posted
                        // again; otherwise the receiver is no longer needed.
                        if (AudioRecordHelper.getInstance().isRecording()) {
                            onRecordPaused();
                        } else {
                            unregisterNotificationReceiver();
                        }
                    }
                }
            };
        }
        // The filter matches both notification actions, so one receiver handles taps and
        // dismissals.
        if (notifyFilter == null) {
            notifyFilter = new IntentFilter();
            notifyFilter.addAction(clickAction);
            notifyFilter.addAction(removedAction);
        }
        registerGlobalReceiver(notifyReceiver, notifyFilter);
    }

    private void unregisterNotificationReceiver() {
        if (notifyReceiver != null) {
            unregisterGlobalReceiver(notifyReceiver);
        }
    }
}
