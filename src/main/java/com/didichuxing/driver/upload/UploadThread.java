/*
 * Runs upload tasks one at a time on a background HandlerThread. A static table maps action
 * strings to UploadTask instances, built from tasks found by ComponentLoader that carry a
 * RegisterKey annotation plus three built-in tasks. sendIntent posts an Intent to the thread's
 * Handler, and handleIntent looks up the task by action and calls its execute method. Exceptions a
 * task throws are logged, so the thread keeps serving later intents.
 */
package com.didichuxing.driver.upload;

import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.foundation.registry.ComponentLoader;
import com.didichuxing.foundation.registry.annotation.RegisterKey;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 上传线程的封装
 */
class UploadThread extends HandlerThread {

    private static final String TAG = "UploadThread";

    private static final ComponentLoader<UploadTask> taskRegistry = ComponentLoader
            .load(UploadTask.class);
    private static final Map<String, UploadTask> tasksByAction;


    static {
        Map<String, UploadTask> map = new HashMap<String, UploadTask>();
        // Only loaded tasks with a RegisterKey annotation are kept, keyed by the annotation value;
        // unannotated ones are dropped.
        for (UploadTask task : taskRegistry) {
            if (task.getClass().isAnnotationPresent(RegisterKey.class)) {
                map.put(task.getClass().getAnnotation(RegisterKey.class).value(),
                        task);
            }
        }

        // These puts come after the loaded ones, so they replace any loaded task registered under
        // the same action string.
        map.put("ACTION_UPLOAD_BASIC_INFO", new BasicInfoUploadTask());
        map.put("ACTION_UPLOAD_ORDER_TRACK", new OrderTrackUploadTask());
        map.put("ACTION_UPLOAD_COLLECT_INFO", new CollectInfoUploadTask());

        // The table is read-only after class initialization, so lookups from the handler thread
        // need no locking.
        tasksByAction = Collections.unmodifiableMap(map);
    }

    /**
     * 线程的Looper
     */
    private volatile Looper looper;

    private volatile Handler handler;

    public UploadThread() {
        super("UploadThread", Process.THREAD_PRIORITY_BACKGROUND);
        // The thread is started before getLooper, which blocks until the looper exists, so the
        // handler below is bound to a running loop.
        start();

        looper = getLooper();
        handler = new Handler(looper) {

            @Override
            public void handleMessage(Message msg) {
                handleIntent((Intent) msg.obj);
            }
        };
    }

    /**
     * 将Intent加入到处理队列中<br>
     */
    public synchronized void sendIntent(Intent intent) {
        // getLooper can return null when the thread is not alive, in which case the intent is
        // dropped after logging.
        if (looper == null) {
            String logText = "[sendIntent()] called but intent is null";
            Logger.getInstance().log(TAG, logText);
            Logger.getInstance().e(logText);
            return;
        }

        // Messages are queued on the handler, so tasks run strictly in the order they were sent,
        // one after another.
        Message msg = handler.obtainMessage(0, intent);
        msg.sendToTarget();
    }

    /**
     * 处理传入的Intent<br>
     */
    private void handleIntent(Intent intent) {
        if (intent == null || intent.getAction() == null) {
            String logText = "[onHandleIntent()] called but intent == null || intent.getAction() == null";
            Logger.getInstance().log(TAG, logText);
            Logger.getInstance().e(logText);
            return;
        }

        final String action = intent.getAction();

        String logText = ">>>> gotAction=" + action;
        Logger.getInstance().log(TAG, logText);
        Logger.getInstance().e(logText);

        if (tasksByAction.containsKey(action)) {
            // A task is called with the application context and the intent's extras, which may be
            // null; OrderTrackUploadTask returns early in that case.
            try {
                UploadTask task = tasksByAction.get(action);
                if (task != null) {
                    task.execute(DriverApplication.getInstance(), intent.getExtras());
                }
            } catch (Exception e) {
                // Catching here keeps one failing task from ending the looper thread, which would
                // otherwise force dispatch to build a new one.
                Logger.getInstance().e(Log.getStackTraceString(e));
            }
        } else {
            Logger.getInstance().e("Upload task not found for action " + action);
        }
    }
}
