/*
 * Starts and stops a push connection inside an Android service, driven by intents that carry a
 * serialized PushConnParam. PushService reads the action of each start command. A start saves the
 * parameters in the static sParam, arms or cancels PushStateMonitor's check alarm, and, if the
 * push client is not running, hands the parameters to a PushStarter thread that builds a
 * TpushConfig and calls startPush. Each new starter first interrupts older starters still listed
 * in the shared THREADS map once they pass a timeout read from remote configuration. Destroying
 * the service stops the push client.
 */
package com.didi.sdk.push.tencent.control;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.didi.sdk.tpush.core.TpushManager;
import com.didi.sdk.tpush.config.ServerAddress;
import com.didi.sdk.tpush.config.TpushConfig;
import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.apollo.sdk.ApolloConfig;
import com.didichuxing.apollo.sdk.ApolloParams;
import com.didichuxing.driver.charge.ChargeManager;
import com.didichuxing.driver.sdk.app.LocationManager;
import com.didichuxing.driver.sdk.app.NotificationServiceFacade;
import com.didichuxing.driver.sdk.app.NotificationServiceProvider;
import com.didichuxing.driver.sdk.log.Logger;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 连接管理中心
 *
 */
public final class PushConnManager {

    private static final class SingletonHolder {

        private static final PushConnManager INSTANCE = new PushConnManager();
    }

    public static synchronized PushConnManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private PushConnManager() {

    }

    /**
     * One-shot thread that starts the push client from a PushConnParam; mTimestamp records its
     * creation time so later starters can judge its age.
     */
    static final class PushStarter extends Thread {

        static final String TAG = "PushStarterMonitor";

        private static final long DEFAULT_TIMEOUT = 5000;

        final Context mContext;

        final PushConnParam mParam;

        final long mTimestamp;

        PushStarter(Context context, PushConnParam param) {
            super("PushStarter");
            mContext = context;
            mParam = param;
            mTimestamp = System.currentTimeMillis();
        }

        @Override
        public void run() {
            // Runs before this thread registers itself, so it only checks starters created
            // earlier, e.g. one created 6000 ms ago is interrupted under the 5000 ms default.
            interruptIfTimeout();
            try {
                // Registering here and removing in finally keeps THREADS limited to starters still
                // inside run, whether startPush returns or throws.
                THREADS.put(this, true);

                // Integer.valueOf throws on a null or non-numeric port; the catch below logs it
                // and no connection is started.
                TpushConfig config = new TpushConfig.Builder()
                        .setContext(mContext)
                        .setServiceId("20007")
                        .setRole(mParam.getRole())
                        .setPhone(mParam.getPhone())
                        .setToken(mParam.getToken())
                        .setServer(new ServerAddress(mParam.getPushUrl(), Integer.valueOf(mParam.getPushPort())))
                        .setLat(mParam.getLat())
                        .setLng(mParam.getLng())
                        .setDeviceInfo(TpushConfig.DeviceInfo.fromContext(mContext))
                        .build();

                TpushManager.getInstance().startPush(config);
            } catch (Throwable e) {

                Logger.getInstance().error("Start push failed", e);
            } finally {
                THREADS.remove(this);
            }
        }

        private static final ConcurrentHashMap<PushStarter, Boolean> THREADS = new ConcurrentHashMap<>();

        /**
         * Loops over an array copy so entries can be removed during the loop. Interrupt only sets
         * the thread's flag and does not force it to stop; entries are dropped once dead or
         * flagged.
         */
        private static void interruptIfTimeout() {
            long now = System.currentTimeMillis();
            long timeout = getTimeout();
            for (PushStarter thread : THREADS.keySet().toArray(new PushStarter[0])) {
                if (now - thread.mTimestamp >= timeout) {
                    try {
                        thread.interrupt();
                    } catch (Throwable e) {
                    }
                }

                if (!thread.isAlive() || thread.isInterrupted()) {
                    THREADS.remove(thread);
                }
            }
        }

        /**
         * Timeout in milliseconds from the driver_sdk_push_conn_timeout key, falling back to
         * DEFAULT_TIMEOUT when the config or its params are null.
         */
        private static long getTimeout() {
            ApolloConfig config = ApolloClient.getConfig("driver_sdk_push_conn_timeout");
            if (config != null) {
                ApolloParams params = config.getParams();
                if (params != null) {
                    return params.getLong("timeout", DEFAULT_TIMEOUT);
                }
            }
            return DEFAULT_TIMEOUT;
        }
    }

    public static class PushService extends Service {

        public static final String EXTRA_CONNECT_PARAM = "conn_param";

        /**
         * Static so PushStateMonitor's receiver can restart the service with the last start
         * parameters; null until a start command arrives in this process.
         */
        public static Serializable sParam;

        private boolean mIsOffline;

        @Override
        public void onCreate() {
            super.onCreate();
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {

            // Only flags 0 or START_FLAG_RETRY pass, so a null intent or one redelivered with
            // START_FLAG_REDELIVERY is ignored.
            if (intent != null && (flags == 0 || flags == START_FLAG_RETRY)) {
                PushConnParam param = (PushConnParam)intent.getSerializableExtra(EXTRA_CONNECT_PARAM);
                if (param != null) {
                    String action = param.getAction();

                    if (PushConnParam.CMD_ACTION_START.equalsIgnoreCase(action)) {
                        sParam = param;
                        mIsOffline = param.getOffline();
                        // An offline start is dropped when the driver_daemon_toggle switch is off,
                        // leaving the alarm and push state untouched.
                        if (mIsOffline && !ApolloClient.getConfig("driver_daemon_toggle").isEnabled()) {
                            return START_NOT_STICKY;
                        }

                        // Online starts arm the periodic alarm that restarts the service if it is
                        // gone; offline starts cancel it.
                        if (!mIsOffline) {
                            PushStateMonitor.setAssistantAlarm(this);
                        } else {
                            PushStateMonitor.cancelAssistantAlarm(this);
                        }

                        // No second starter while the client runs, but the state is still reported
                        // as CONNECTING.
                        if (!TpushManager.getInstance().isRunning()) {
                            startPushThread(param);
                        }
                        NotificationServiceFacade.getInstance().onServiceStateChanged(this, NotificationServiceProvider.State.CONNECTING);
                    } else if (PushConnParam.CMD_ACTION_STOP.equalsIgnoreCase(action)) {
                        PushStateMonitor.cancelAssistantAlarm(this);
                        stopForeground(true);
                        stopSelf();
                    } else if (PushConnParam.CMD_ACTION_SHOW_ONLINE.equalsIgnoreCase(action)) {
                        NotificationServiceFacade.getInstance().onServiceStateChanged(this, NotificationServiceProvider.State.ONLINE);
                    } else if (PushConnParam.CMD_ACTION_RETRY.equalsIgnoreCase(action)) {
                        NotificationServiceFacade.getInstance().onServiceStateChanged(this, NotificationServiceProvider.State.OFFLINE);
                    }

                }
            }
            // The system will not recreate the service by itself after killing it; restarts come
            // through the alarm receiver.
            return START_NOT_STICKY;
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            try {
                stopForeground(true);
                TpushManager.getInstance().stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Requests location when GPS is off, then connects on a background thread so
         * onStartCommand returns at once.
         */
        private void startPushThread(PushConnParam param) {
            Logger.getInstance().info(" PushConnManager :   startPush " + param.getPushUrl());

            if (!LocationManager.getInstance().isGpsEnabled()) {
                // 主动定位
                LocationManager.getInstance().startLocating();
            }

            PushStarter starter = new PushStarter(getApplicationContext(), param);
            starter.start();

            if (mIsOffline) {
                ChargeManager.getInstance().setTracking(mIsOffline);
            }
        }
    }

}
