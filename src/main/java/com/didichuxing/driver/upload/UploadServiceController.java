/*
 * Schedules upload work in two ways. dispatch hands an Intent straight to a shared UploadThread,
 * recreating that thread when it is missing or has died. setAlarm and cancelAlarm build a
 * broadcast PendingIntent aimed at UploadReceiver for a delayed run, or cancel one. All members
 * are static, and the private constructor prevents instances.
 */
package com.didichuxing.driver.upload;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.AlarmUtil;
import com.garvidor.didi.util.PendingIntentUtils;

/**
 * 上传服务的调度
 */
public final class UploadServiceController {
    private static final String TAG = "UploadServiceController";

    /**
     * Shared by every dispatch call and replaced only under the class lock; volatile so that a
     * newly created thread is visible to callers outside the lock.
     */
    private static volatile UploadThread uploadThread;

    public static void init(final Context context) {

    }

    /**
     * 停止alarm
     *
     * @param context 上下文
     * @param action  动作
     * @param extras  数据
     * @param rCode   请求码
     */
    public static void cancelAlarm(final Context context, String action, Bundle extras, int rCode) {
        // The action, target receiver and request code must match those used in setAlarm, because
        // PendingIntent matching ignores extras.
        Intent intent = new Intent(context, UploadReceiver.class);
        intent.setAction(action);
        intent.putExtras(extras);

        PendingIntent intentToFire = PendingIntentUtils.getBroadcastPendingIntentWithFlags(context, rCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmUtil.cancelAlarm(context, intentToFire);

        String logText = "[UploadThread#cancelAlarm()] intent -> " + intent;
        Logger.getInstance().log(TAG, logText);
        Logger.getInstance().e(logText);
    }

    public static void dispatch(String action, Bundle extras) {

        //dispatch to uploadThread
        Intent intent = new Intent();
        intent.setAction(action);

        if (extras != null) {
            intent.putExtras(extras);
        }

        // The check and replacement happen under one lock, so concurrent dispatches cannot create
        // two threads. A thread that has ended gets replaced rather than reused.
        synchronized (UploadServiceController.class) {
            if (uploadThread == null || !uploadThread.isAlive()) {
                uploadThread = new UploadThread();
            }
        }

        // Called outside the lock, so it may reach a thread that another dispatch replaces at that
        // moment; sendIntent is itself synchronized per thread.
        uploadThread.sendIntent(intent);

        String logText = "[UploadThread#start()] intent -> " + intent;
        Logger.getInstance().log(TAG, logText);
        Logger.getInstance().e(logText);
    }

    /**
     * 设置Alarm
     *
     * @param context     上下文
     * @param action      动作
     * @param extras      要携带的数据
     * @param requestCode 此次Alarm请求的标识
     * @param millis      时间间隔(ms)
     */
    public static void setAlarm(final Context context, String action, final Bundle extras,
                                int requestCode, long millis) {
        Intent intent = new Intent(context, UploadReceiver.class); // 创建Intent对象
        intent.setAction(action);
        // Unlike dispatch, extras are put in without a null check, so callers must pass a Bundle.
        intent.putExtras(extras);

        // 创建PendingIntent
        PendingIntent pendingIntent = PendingIntentUtils.getBroadcastPendingIntentWithFlags(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // FLAG_UPDATE_CURRENT means an alarm with the same action and request code reuses the
        // existing PendingIntent with the new extras, rather than adding a second one.
        AlarmUtil.setAlarm(context, millis, pendingIntent);

        String logText = "[UploadThread#setRctAlarm()] intent -> " + intent;
        Logger.getInstance().log(TAG, logText);
        Logger.getInstance().e(logText);
    }

    /**
     * 私有构造方法
     */
    private UploadServiceController() {
    }
}
