/*
 * Process-wide singleton that wires the alarm feature together. init builds the RPC api, recorder,
 * uploader, timer and main-thread handler from a host-supplied AlarmContext, and it must run
 * before cancelAlarm or uploadRecordedAudio, because both use those fields. Timer events pass
 * through ListenerRelay, which forwards them to an optional external listener and then asks for a
 * throttled upload that hands the recorder's file to AudioUploader. Context getters return null,
 * zero or an empty string before init. Host-backed queries fall back to defaults when host is
 * null, and registered callbacks are told about alarm, record and page events.
 */
package com.didi.sdk.onealarm;

import com.didi.urlscheme.UrlScheme;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.didi.sdk.onealarm.audio.AudioRecorder;
import com.didi.sdk.onealarm.utils.OneAlarmLog;
import com.didi.sdk.onealarm.net.AlarmApi;
import com.didi.sdk.onealarm.net.AlarmResponse;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AlarmCenter {

    /**
     * Created lazily by getInstance under the class lock, and assigned only once.
     */
    private static AlarmCenter instance;
    public AlarmTimer timer;
    public AudioRecorder recorder;
    public AudioUploader uploader;
    public AlarmApi api;

    private int alarmState;
    private AlarmContext alarmContext;
    private boolean initialized;

    private RpcServiceFactory rpcFactory;
    private Context appContext;
    private AlarmTimer.TimerListener timerListener;
    private ListenerRelay relay = new ListenerRelay();

    private AlarmHost host;

    /**
     * Milliseconds of the last upload accepted by uploadRecordedAudio. It starts at 0, so the
     * first tick passes the 30-second check unless setLastUploadTime has moved it.
     */
    private long lastUploadTime;
    private Handler mainHandler;
    private int smallIconId = -1;
    private int largeIconId = -1;

    private String sessionId;

    private AlarmCenter() {
    }

    public AlarmContext getAlarmContext() {
        return alarmContext;
    }

    /**
     * The method is synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized AlarmCenter getInstance() {
        if (instance == null) {
            instance = new AlarmCenter();
        }
        return instance;
    }

    private List<AlarmObserver> observers = new ArrayList<>();

    public synchronized void addObserver(AlarmObserver observer) {
        if (observers == null && observer == null) {
            return;
        }
        observers.add(observer);
    }

    public synchronized void removeObserver(AlarmObserver observer) {
        if (observers == null && observer == null) {
            return;
        }
        observers.remove(observer);
    }

    public void setTimerListener(AlarmTimer.TimerListener listener) {
        this.timerListener = listener;
    }

    public int getSmallIconId() {
        return smallIconId;
    }

    /**
     * A null alarmContext throws before the initialized check, even on repeat calls. After one
     * successful run, later calls return without changes. Any exception during setup is printed
     * and swallowed, which leaves initialized false so a later call rebuilds everything.
     */
    public synchronized void init(Context context, AlarmContext alarmContext) {

        if (alarmContext == null) {
            throw new RuntimeException("oneAlarmContext can not be null");
        }
        try {
            if (initialized) {
                return;
            }
            this.appContext = context.getApplicationContext();
            this.alarmContext = alarmContext;
            rpcFactory = new RpcServiceFactory(context);

            // Logging is switched on only for test contexts.
            OneAlarmLog.setEnabled(this.alarmContext.isTest());

            String baseUrl = "";
            // isTest picks between the test and production hosts that are passed to
            // UrlScheme.ensureScheme.
            if (this.alarmContext.isTest()) {
                baseUrl = UrlScheme.ensureScheme("common-test.example/rd");
            } else {
                baseUrl = UrlScheme.ensureScheme("common.example");
            }

            api = rpcFactory.newRpcService(AlarmApi.class, baseUrl);

            // getUserId reads the alarmContext stored above, so this line must stay after that
            // assignment.
            recorder = new AudioRecorder(getUserId());
            uploader = new AudioUploader(context, this);
            timer = new AlarmTimer();
            mainHandler = new Handler(Looper.getMainLooper());

            // Routing timer events through relay lets ticks trigger uploads even when no external
            // TimerListener is set. The timer is not started here.
            timer.setListener(relay);
            // Set last, so a failure in any earlier step leaves the flag false.
            initialized = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getLargeIconId() {
        return largeIconId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setAlarmState(int alarmState) {
        this.alarmState = alarmState;
    }

    public int getAlarmState() {
        return alarmState;
    }

    public void setLastUploadTime(long lastUploadTime) {
        this.lastUploadTime = lastUploadTime;
    }

    public String getAppId() {
        AlarmContext context = this.alarmContext;
        if (context != null) {
            return this.alarmContext.getAppId();
        }
        return null;
    }

    public AlarmContext.AlarmSettings getSettings() {
        AlarmContext context = this.alarmContext;
        if (context != null) {
            return this.alarmContext.getSettings();
        }
        return null;
    }

    public LocationInfo2 getLocation() {
        AlarmContext context = this.alarmContext;
        if (context != null) {
            return this.alarmContext.getLocation();
        }
        return null;
    }

    public String getUserId() {
        AlarmContext context = this.alarmContext;
        if (context != null) {
            return this.alarmContext.getUserId();
        }
        return null;
    }

    public String getBaseUrl() {
        AlarmContext context = this.alarmContext;
        if (context != null) {
            return this.alarmContext.getBaseUrl();
        }
        return null;
    }

    public String getChannel() {
        AlarmContext context = this.alarmContext;
        if (context != null) {
            return this.alarmContext.getChannel();
        }
        return null;
    }

    /**
     * Returns settings.status, or 0 when the context or settings are missing, so a real status of
     * 0 looks the same as an absent one.
     */
    public int getSettingsCode() {
        AlarmContext context = this.alarmContext;
        if (context != null) {
            AlarmContext.AlarmSettings settings = this.alarmContext.getSettings();
            if (settings != null) {
                return settings.status;
            }
        }
        return 0;
    }

    /**
     * Unlike the other getters, this returns an empty string rather than null when there is no
     * context.
     */
    public String getLanguage() {
        AlarmContext context = this.alarmContext;
        if (context != null) {
            return this.alarmContext.getLanguage();
        }
        return "";
    }

    /**
     * Joins the contacts with commas and then drops the trailing one: ["110","120"] builds
     * "110,120," and returns "110,120". A missing context, missing settings, or a null or empty
     * list yields null.
     */
    public String getContactPhones() {
        AlarmContext context = this.alarmContext;
        if (context != null) {
            AlarmContext.AlarmSettings settings = this.alarmContext.getSettings();
            if (settings != null && settings.contacts != null && settings.contacts.size() > 0) {
                String ret = "";
                for (String each : settings.contacts) {
                    ret += each + ",";
                }
                return ret.substring(0, ret.length() - 1);
            }
        }
        return null;
    }

    /**
     * Only grows: nothing in this class removes entries.
     */
    private List<AlarmCallback> callbacks = new ArrayList<>();

    @Deprecated
    public void addCallback(AlarmCallback callback) {
        callbacks.add(callback);
    }

    /**
     * Calls each registered callback in list order on the caller's thread, and a callback that
     * throws stops the rest. The other notify methods below follow the same pattern.
     */
    public void notifyAlarmStart() {
        if (callbacks != null) {
            Log.d("onealarm", "call onAlarmStart");
            for (int i = 0; i < callbacks.size(); i++) {
                callbacks.get(i).onAlarmStart();
            }
        }
    }

    public void notifyAlarmStop() {
        if (callbacks != null) {
            Log.d("onealarm", "call onAlarmStop");
            for (int i = 0; i < callbacks.size(); i++) {
                callbacks.get(i).onAlarmStop();
            }
        }
    }

    public void notifyRecordStart() {
        if (callbacks != null) {
            Log.d("onealarm", "call onRecordStart");
            for (int i = 0; i < callbacks.size(); i++) {
                callbacks.get(i).onRecordStart();
            }
        }
    }

    public void notifyRecordStop() {
        if (callbacks != null) {
            Log.d("onealarm", "call onRecordStop");
            for (int i = 0; i < callbacks.size(); i++) {
                callbacks.get(i).onRecordStop();
            }
        }
    }

    public void notifyPageIn() {
        if (callbacks != null) {
            Log.d("onealarm", "call notifyPageIn");
            for (int i = 0; i < callbacks.size(); i++) {
                callbacks.get(i).onPageIn();
            }
        }
    }

    public void notifyPageOut() {
        if (callbacks != null) {
            Log.d("onealarm", "call notifyPageOut");
            for (int i = 0; i < callbacks.size(); i++) {
                callbacks.get(i).onPageOut();
            }
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public interface AlarmCallback {
        public void onAlarmStart();

        public void onAlarmStop();

        public void onPageIn();

        public void onPageOut();

        public void onRecordStart();

        public void onRecordStop();
    }

    /**
     * Needs init, because it uses api. An empty language is logged but still sent. Only a response
     * with errno 0 resets alarmState to 0. A null response, a nonzero errno or an IOException only
     * logs a warning and leaves the state unchanged.
     */
    void cancelAlarm() {
        String lang = getLanguage();
        if (TextUtils.isEmpty(lang)) {
            Log.e("onealarm", "cancelAlarm lang is null");
        }
        api.cancelAlarm(getContactPhones(), getAppId(), getDeviceId(), lang, new RpcService.Callback() {
            /**
             * 成功回调。
             *
             * @param result 返回结果对象。
             */
            @Override
            public void onSuccess(Object result) {
                handleResponse((AlarmResponse) result);
            }

            public void handleResponse(AlarmResponse alarmResponse) {
                OneAlarmLog.log("cancelAlarm onSuccess");
                if (alarmResponse == null || alarmResponse.errno != 0) {
                    handleFailure();
                } else {
                    setAlarmState(0);
                }
            }

            /**
             * 失败回调。
             *
             * @param e 异常原因。
             */
            @Override
            public void onFailure(IOException e) {
                OneAlarmLog.log("cancelAlarm onFailure");
                e.printStackTrace();
                handleFailure();
            }

            private void handleFailure() {
                Log.w("onealarm", "cancelAlarmFail");
            }
        });
    }

    /**
     * Each host-backed query below returns a default (false, null or "") when host is null, and
     * otherwise delegates.
     */
    public boolean isRecording() {
        if (host == null) {
            return false;
        }
        return host.isRecording();
    }

    public boolean isAlarming() {
        if (host == null) {
            return false;
        }
        return host.isAlarming();
    }

    public void onIntent(Intent intent) {
        if (host == null) {
            return;
        }
        host.handleIntent(intent);
    }

    public void onActivity(Activity activity) {
        if (host == null) {
            return;
        }
        // The tag returned by the host is discarded.
        host.getActivityTag(activity);
    }

    public List<EmcContact> getContacts() {
        if (host == null) {
            return null;
        }
        return host.getContacts();
    }

    public String getIntentInfo(Intent intent) {
        if (host == null) {
            return "";
        }
        return host.getIntentInfo(intent);
    }

    /**
     * now is captured on the calling thread, which is the Timer thread when called from a tick.
     * The work is posted to mainHandler, so the recorder and uploader calls and the lastUploadTime
     * update happen on the main thread. mainHandler is set by init.
     */
    public void uploadRecordedAudio() {
        final long now = System.currentTimeMillis();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // upload at most once every 30 seconds
                if (now - lastUploadTime > 30_000) {
                    // The path is queued before configureAndStart runs, and lastUploadTime is
                    // updated only after both steps.
                    String path = recorder.resetAndGetPath();
                    uploader.enqueueAudio(path);
                    recorder.configureAndStart();
                    lastUploadTime = now;
                }
            }
        });
    }

    /**
     * Returns null, so cancelAlarm sends a null device id, while AudioUploader reads its own from
     * TelephonyManager.
     */
    public String getDeviceId() {
        return null;
    }

    /**
     * Reads the enclosing timerListener on each event, so setTimerListener can swap it after init.
     * onTick runs on the Timer thread and forwards before uploading. onStart does not upload.
     */
    class ListenerRelay implements AlarmTimer.TimerListener {
        @Override
        public void onTick() {
            if (timerListener != null) {
                timerListener.onTick();
            }
            uploadRecordedAudio();
        }

        @Override
        public void onStart() {
            if (timerListener != null) {
                timerListener.onStart();
            }
        }
    }

}
