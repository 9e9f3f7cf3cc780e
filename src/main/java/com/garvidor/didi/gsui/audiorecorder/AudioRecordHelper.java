package com.garvidor.didi.gsui.audiorecorder;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.audiorecorder.core.Recorder;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.sdk.DriverApplication;
import com.garvidor.didi.gsui.audiorecorder.config.AudioRecordConfig;
import com.garvidor.didi.gsui.audiorecorder.util.AppForegroundUtil;
import com.garvidor.didi.gsui.audiorecorder.module.ConfigModule;
import com.garvidor.didi.gsui.audiorecorder.module.ControlModule;
import com.garvidor.didi.gsui.audiorecorder.module.HighRiskModule;
import com.garvidor.didi.gsui.audiorecorder.module.PermisCheckModule;
import com.garvidor.didi.gsui.audiorecorder.module.RecordControl;
import com.garvidor.didi.gsui.audiorecorder.module.RecordUiActions;
import com.garvidor.didi.gsui.audiorecorder.module.TrackModule;
import com.garvidor.didi.gsui.audiorecorder.view.AudioRecordActivity;
import com.garvidor.didi.model.PushMessage2;

import java.lang.ref.WeakReference;

/**
 * A process-wide facade that forwards calls to separate modules and keeps the recording,
 * initialization and receiver state. It acts only once startInit has finished loading the config.
 */
public class AudioRecordHelper extends BaseAudioRecordHelper
        implements Recorder.RecorderListener, HighRiskModule, PermisCheckModule,
        ControlModule, RecordControl, TrackModule, RecordUiActions {

    public interface InitCallback {
        void onInitialized(AudioRecordHelper helper);
    }

    private static volatile AudioRecordHelper instance;

    private ModuleProvider moduleProvider = new ModuleLocator();
    private HighRiskModule.CountingHighRiskModule highRiskModule = moduleProvider.getHighRiskModule();
    private PermisCheckModule.PermisCheckModuleExtended permisCheckModule = moduleProvider.getPermisCheckModule();
    private RecordControl recordModule;
    private TrackModule otherModule = moduleProvider.getOtherModule();
    private RecordUiActions.RecordStateCallback lifecycleModule = moduleProvider.getLifecycleModule();

    private ControlModule.ControlModuleExt recordController;

    private Recorder.RecorderListener recordListener;
    private boolean recording;
    private boolean initialized;

    private CallStateReceiver callStateReceiver;
    private BroadcastReceiver orderStatusReceiver;
    private BroadcastReceiver tripEndReceiver;
    private AudioRecordConfig recordConfig;

    private AudioRecordHelper() {
    }

    /**
     * Double-checked locking. The volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static AudioRecordHelper getInstance() {
        if (instance == null) {
            synchronized (AudioRecordHelper.class) {
                if (instance == null) {
                    instance = new AudioRecordHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化流程
     */
    public void startInit(final AudioRecordHelper.InitCallback callback) {
        // If already initialized, the callback runs at once. Otherwise it runs only when the
        // config loads, so a failed load never calls it back.
        if (isInitialized()) {
            if (callback != null) {
                callback.onInitialized(instance);
            }
            return;
        }
        logInfo("AudioRecordHelper start init");
        moduleProvider.getRecordModule().loadConfig(new ConfigModule.ConfigCallback() {
            @Override
            public void onConfigLoaded(AudioRecordConfig config) {
                logInfo("AudioRecordHelper init begin");
                recordConfig = config;
                // All record-module and controller calls wait on initialized, so these fields must
                // be set before the flag is raised.
                recordModule = moduleProvider.getHighRiskRecordModule();
                recordModule.setListener(AudioRecordHelper.this);
                recordController = moduleProvider.getRecordController();
                recordController.applyConfig(config);
                initialized = true;
                logInfo("AudioRecordHelper init succeed");
                if (callback != null) {
                    callback.onInitialized(instance);
                }
            }
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * 录音功能入口
     */
    @Override
    public boolean isEntranceEnabled() {
        return isInitialized() && recordController.isEntranceEnabled();
    }

    @Override
    public boolean handleOrderMessage(PushMessage2 msg) {
        return highRiskModule.handleOrderMessage(msg);
    }

    @Override
    public void registerHighRiskReceiver(HighRiskModule.HighRiskRecordReceiver receiver) {
        highRiskModule.registerHighRiskReceiver(receiver);
    }

    @Override
    public void unregisterHighRiskReceiver(HighRiskModule.HighRiskRecordReceiver  receiver) {
        highRiskModule.unregisterHighRiskReceiver(receiver);
    }

    @Override
    public void showCountDownTips(RelativeLayout layout) {
        highRiskModule.showCountDownTips(layout);
    }

    @Override
    public void hideCountDownTips() {
        highRiskModule.hideCountDownTips();
    }

    @Override
    public boolean isCountDownShowing() {
        return highRiskModule.isCountDownShowing();
    }

    /**
     * The high-risk countdown ran out without a cancel: the high-risk recording starts.
     */
    public void onCountDownFinished() {
        startHighRiskRecord();
    }

    /**
     * 高风险录音操作，即不受限制
     */
    public void startHighRiskRecord() {
        if (isInitialized()) {
            logInfo("AudioRecordHelper -> startHighRiskRecord.");
            // Counting is set before start() so the order and daily limit checks are skipped and
            // this recording adds nothing to the counters.
            highRiskModule.setCounting();
            start();
        } else {
            logInfo("AudioRecordHelper -> startHighRiskRecord, start init.");
            getInstance().startInit(new InitCallback() {
                @Override
                public void onInitialized(AudioRecordHelper helper) {
                    logInfo("AudioRecordHelper -> startHighRiskRecord init succ, start record.");
                    highRiskModule.setCounting();
                    start();
                }
            });
        }
    }

    @Override
    public void registerPermisReceiver(PermisCheckModule.ReqPermisReceiver receiver) {
        permisCheckModule.registerPermisReceiver(receiver);
    }

    @Override
    public void unregisterPermisReceiver(PermisCheckModule.ReqPermisReceiver receiver) {
        permisCheckModule.unregisterPermisReceiver(receiver);
    }

    @Override
    public void handlePermissionResult(Activity activity, int requestCode,
                                       String[] permissions,
                                       int[] grantResults) {
        permisCheckModule.handlePermissionResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void attachActivity(Activity activity) {
        permisCheckModule.attachActivity(activity);
    }

    @Override
    public void detachActivity(Activity activity) {
        permisCheckModule.detachActivity(activity);
    }

    /**
     * 录音模块操作
     */
    @Override
    public void release() {
        if (!isInitialized()) {
            return;
        }
        recordModule.release();
    }

    @Override
    public int getElapsed() {
        return isInitialized() ? recordModule.getElapsed() : 0;
    }

    @Override
    public long getFileSize() {
        return isInitialized() ? recordModule.getFileSize() : 0;
    }

    /**
     * 开展录音
     * 1. 检测是否在录音
     * 2. 检测权限是否授予
     * 3. 检测订单录音次数是否超出限制
     */
    @Override
    public void start() {
        // The checks run in order: already recording, order limit, then permission. The
        // order-limit tip returns before any permission prompt is shown.
        if (!isInitialized()) {
            return;
        }
        // 检测当前是不是正在录音
        if (recordModule.isRecording()) {
            return;
        }
        // 判断当前订单是否还可以主动录音
        if (canShowRecordPrompt()) {
            recordController.showOrderLimitTips(getAppContext(), recordConfig.getMaxRecordCountPerOrder());
            return;
        }
        // 申请录音权限, 申请失败就不继续后面流程
        if (permisCheckModule.tryRequestPermission(true)) {
            recordModule.start();
        }
    }

    @Override
    public void stop() {
        if (isInitialized()) {
            recordModule.stop();
        }
    }

    @Override
    public void resume() {
        if (!isInitialized()) {
            return;
        }
        // 正在录音时不做处理
        if (recordModule.isRecording()) {
            return;
        }
        // resume skips the order-limit check that start applies.
        if (permisCheckModule.tryRequestPermission(true)) {
            recordModule.resume();
        }
    }

    @Override
    public void pause() {
        if (isInitialized()) {
            recordModule.pause();
        }
    }

    @Override
    public boolean isRecording() {
        return isInitialized() && recordModule.isRecording();
    }

    @Override
    public void setListener(Recorder.RecorderListener recorderListener) {
        this.recordListener = recorderListener;
    }

    /**
     * 录音事件
     * 1. 检测权限是否被授予，否则取消录音
     * 2. 录音过程中通信增加逻辑
     * 3. 录音过程中order流程状态发生变化增加逻辑
     * 4. 录音过程中处理录音时长超出外部环境时长
     */
    @Override
    public void onStart(String audioFile) {
        // The recorder has started, but permission is checked again here without prompting. A
        // missing grant stops the recording, and the onStop that follows undoes lifecycle state
        // and receivers.
        if (!permisCheckModule.tryRequestPermission(false)) {
            recording = false;
            stop();
            return;
        }
        recording = true;
        lifecycleModule.onRecordStarted();
        registerCallStateReceiver();
        registerOrderStatusReceiver();
        // Order and daily counters grow only for ordinary recordings, not high-risk ones.
        if (!highRiskModule.isCounting()) {
            recordController.increaseOrderRecordTimes();
            recordController.increaseDailyOrderCount();
        }
        if (recordListener != null) {
            recordListener.onStart(audioFile);
        }
    }

    @Override
    public void onResume(String audioFile) {
        if (!permisCheckModule.tryRequestPermission(false)) {
            recording = false;
            pause();
            return;
        }
        recording = true;
        lifecycleModule.onRecordStarted();
        if (recordListener != null) {
            recordListener.onResume(audioFile);
        }
    }

    @Override
    public void onPause() {
        lifecycleModule.onRecordStopped();
        // Listeners hear pause and stop only after a start or resume passed the permission check.
        if (recording) {
            if (recordListener != null) {
                recordListener.onPause();
            }
        }
    }

    @Override
    public void onStop() {
        lifecycleModule.onRecordStopped();
        unregisterCallStateReceiver();
        unregisterOrderStatusReceiver();
        // Stopping ends high-risk mode, so the next recording is limited again.
        highRiskModule.clearCounting();
        if (recording) {
            if (recordListener != null) {
                recordListener.onStop();
            }
        }
    }

    @Override
    public void onTick(int duration) {
        if (!recording) {
            return;
        }
        if (recordListener != null) {
            recordListener.onTick(duration);
        }
        // 如果录音的时间超过一定的时长, 直接结束录音
        if (AudioRecordConfig.isDurationExceeded(recordConfig, duration)) {
            logInfo("AudioRecordHelper onTimeTick: reach max");
            stop();
            if (AppForegroundUtil.isAppInForeground()
                    && !AppForegroundUtil.isTopActivity(AudioRecordActivity.class.getName())) {
                logInfo("AudioRecordHelper onTimeTick: reach MaxDurationPerRecord: show record page.");
                AudioRecordActivity.startUploaded(getAppContext(), duration, getFileSize());
            }
        }
    }

    private void registerCallStateReceiver() {
        // The call-state receiver is registered only on devices whose model name starts with MI.
        // Unregistering uses the same check so the two stay paired.
        if (Build.MODEL.toUpperCase().startsWith("MI")) {
            if (callStateReceiver == null) {
                callStateReceiver = new CallStateReceiver();
            }
            IntentFilter phoneFilter = new IntentFilter();
            phoneFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            // The highest priority makes the receiver get phone-state broadcasts before
            // lower-priority receivers.
            phoneFilter.setPriority(Integer.MAX_VALUE);
            registerGlobalReceiver(callStateReceiver, phoneFilter);
        }
    }

    private void unregisterCallStateReceiver() {
        if (callStateReceiver != null) {
            if (Build.MODEL.toUpperCase().startsWith("MI")) {
                unregisterGlobalReceiver(callStateReceiver);
            }
        }
    }

    private void registerOrderStatusReceiver() {
        if (orderStatusReceiver == null) {

            orderStatusReceiver = new BroadcastReceiver() {

                // This is captured when the receiver is first created and then held across
                // recordings, since the receiver is reused.
                String lastOrderId = currentOrderId();

                @Override
                public void onReceive(Context context, Intent intent) {
                    boolean isRecording = isRecording();
                    if (!isRecording) {
                        return;
                    }
                    String orderId = currentOrderId();
                    // A null last id always counts as a change, so a pause and resume also happen
                    // when both ids are null.
                    if (lastOrderId == null || !lastOrderId.equals(orderId)) {
                        lastOrderId = orderId;
                        // 录音中订单发生变化, 暂停后继续录制
                        recordModule.pause();
                        recordModule.resume();
                    }
                }

                private String currentOrderId() {
                    NOrderInfo orderInfo = getCurrentOrder();
                    return orderInfo != null ? getOrderId(orderInfo) : null;
                }

            };

        }
        IntentFilter orderFilter = new IntentFilter("action_order_status_changed");
        registerLocalReceiver(orderStatusReceiver, orderFilter);
    }

    private void unregisterOrderStatusReceiver() {
        if (orderStatusReceiver != null) {
            unregisterLocalReceiver(orderStatusReceiver);
        }
    }

    /*
     * The record page's taps and back presses, and the trip detail's record entrance: each is
     * tracked as the track module's event of that state (see TrackModule).
     */
    public void prepare() {
        trackTripRecordClick();
    }

    public void startRecord(Context context) {
        openRecordPage(context);
    }

    public void onStartRecordClick() {
        trackRecordStart();
    }

    public void onBackInNoneState() {
        trackRecordStartAgain();
    }

    public void onFinishRecordClick() {
        trackRecordFinish();
    }

    public void onBackInRecordingState() {
        trackRecordFinishAgain();
    }

    public void onSaveRuleClick() {
        trackViewRules();
    }

    public void showSaveRule(Activity activity) {
        openRuleWebPage(activity);
    }

    public void onBackInUploadSuccState() {
        trackRecordedBegin();
    }

    @Override
    public void trackTripRecordClick() {
        otherModule.trackTripRecordClick();
    }

    @Override
    public void trackRecordStart() {
        otherModule.trackRecordStart();
    }

    @Override
    public void trackRecordStartAgain() {
        otherModule.trackRecordStartAgain();
    }

    @Override
    public void trackRecordFinish() {
        otherModule.trackRecordFinish();
    }

    @Override
    public void trackRecordFinishAgain() {
        otherModule.trackRecordFinishAgain();
    }

    @Override
    public void trackViewRules() {
        otherModule.trackViewRules();
    }

    @Override
    public void trackRecordedBegin() {
        otherModule.trackRecordedBegin();
    }

    @Override
    public void onPageCreate() {
        otherModule.onPageCreate();
    }

    @Override
    public void onPageStart() {
        otherModule.onPageStart();
    }

    @Override
    public void onPageResume() {
        otherModule.onPageResume();
    }

    @Override
    public void onPagePause() {
        otherModule.onPagePause();
    }

    @Override
    public void onPageStop() {
        otherModule.onPageStop();
    }

    @Override
    public void onPageDestroy() {
        otherModule.onPageDestroy();
    }

    @Override
    public void onAppBackground() {
        otherModule.onAppBackground();
    }

    /**
     * 打开录音页面
     *
     * 1. 当前是否正在录音
     * 2. 当天录音次数是否超限制
     * 3. 当前订单录音次数是否超限制
     * 4. 如果都能够通过检测, 展现录音页面
     */
    @Override
    public void openRecordPage(Context context) {
        if (!isInitialized()) {
            return;
        }
        // Limit tips are shown only while idle. During a recording the page always opens so the
        // recording can be managed.
        if (!recordModule.isRecording()) {
            // 判断当天录音次数是否超限
            if (canPlayRecordPrompt()) {
                recordController.showDailyLimitTips(context, recordConfig.getMaxRecordOrderPerDay());
                return;
            }
            // 判断当前订单是否还可以主动录音
            if (canShowRecordPrompt()) {
                recordController.showOrderLimitTips(context, recordConfig.getMaxRecordCountPerOrder());
                return;
            }
        }
        // 打开录音页面
        lifecycleModule.openRecordPage(context);
    }

    /**
     * 打开规则web页面
     */
    @Override
    public void openRuleWebPage(Activity activity) {
        lifecycleModule.openRuleWebPage(activity);
    }

    /**
     * The trip detail's record entrance: the guide tip shows above it.
     */
    public void setEntryView(View entry) {
        showGuideTip(entry);
    }

    @Override
    public void showGuideTip(View anchor) {
        lifecycleModule.showGuideTip(anchor);
    }

    public void finishTrip(Context context) {
        highRiskModule.hideCountDownTips();
        stop();
        Intent closeIntent = new Intent("com.garvidor.did.gsui.ACTION_TRIP_END");
        LocalBroadcastManager.getInstance(context).sendBroadcast(closeIntent);
    }

    public void registerTripEndReceiver(final Activity activity) {
        if (tripEndReceiver == null) {
            // The receiver holds the activity weakly, so finishing it does not keep it from being
            // collected.
            final WeakReference weakReference = new WeakReference<>(activity);
            tripEndReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Activity activity = (Activity) weakReference.get();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            };
        }
        // Only the first activity is held. Later calls register the same receiver again but keep
        // the earlier reference.
        LocalBroadcastManager.getInstance(activity).registerReceiver(tripEndReceiver,
                new IntentFilter("com.garvidor.did.gsui.ACTION_TRIP_END"));
    }

    public void unregisterTripEndReceiver() {
        LocalBroadcastManager.getInstance(DriverApplication.getInstance().getApplicationContext()).unregisterReceiver(tripEndReceiver);
    }

    public AudioRecordConfig getRecordConfig() {
        return recordConfig;
    }

    public static String getOrderId(NOrderInfo orderInfo) {
        // Carpool orders use the travel id, so a whole carpool trip counts as one order.
        return orderInfo.isCarPool()? orderInfo.mTravelId: orderInfo.mOrderId;
    }

    /**
     * Both limit checks return false in high-risk mode, whatever the counters say.
     */
    private boolean canPlayRecordPrompt() {
        return !highRiskModule.isCounting() && recordController.isOverDailyLimit();
    }

    private boolean canShowRecordPrompt() {
        return !highRiskModule.isCounting() && recordController.isOverOrderLimit();
    }

}
