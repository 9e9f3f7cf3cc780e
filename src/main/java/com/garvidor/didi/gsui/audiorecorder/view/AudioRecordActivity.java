/*
 * Drives a three-state audio recording screen on top of the AudioRecordHelper singleton: 0 idle, 1
 * recording, 2 upload finished. onCreate picks the starting state from the intent or the helper,
 * then attaches the activity and registers a permission receiver and a recorder listener with the
 * helper; onDestroy undoes all three. Recorder callbacks change recordState and swap between three
 * lazily inflated ViewStub panels, while clicks on those panels call start, stop or showSaveRule
 * on the helper. The static start methods build the launching intent, and startUploaded opens the
 * screen directly in the finished state.
 */
package com.garvidor.didi.gsui.audiorecorder.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.didi.sdk.audiorecorder.core.Recorder;
import com.didi.sdk.util.ToastHelper;
import com.didichuxing.driver.sdk.BaseRawActivity;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.audiorecorder.AudioRecordHelper;
import com.garvidor.didi.gsui.audiorecorder.module.PermisCheckModule;
import com.garvidor.didi.gsui.base.RawActivity;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

public class AudioRecordActivity extends RawActivity implements View.OnClickListener {

    /**
     * Screen state, 0 idle, 1 recording, 2 upload succeeded; read by the back handler and
     * refreshState, written by initStatus and the recorder callbacks.
     */
    private int recordState;
    /**
     * elapsedRealtime at the last recorder start or resume; it stays 0 if the screen opened on a
     * recording already running, so the finish-length check then passes.
     */
    private long recordStartTime;
    /**
     * Passed to formatDuration, so it is treated as milliseconds; it comes from onTick or, in
     * state 2, from the record_duration extra.
     */
    private int recordDuration;
    private PermisCheckModule.ReqPermisReceiver permisReceiver;
    private Recorder.RecorderListener recordListener;
    /**
     * Created on the first formatDuration call and reused; the pattern 00 pads each time field to
     * two digits.
     */
    private DecimalFormat durationFormat;

    private View noneStateView;
    private View startButton;
    private View recordingView;
    private View waveView;
    private TextView durationText;
    private TextView finishButton;
    private View uploadSuccView;
    private TextView uploadMsgText;
    private TextView saveRuleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        canGoBack = true;
        showTitleBar = true;
        setContentView(R.layout.activity_audio_record);
        // The back arrow reports the current state to the helper before closing, so each state
        // triggers its own helper hook; a state outside 0 to 2 just closes.
        titleBar.setTitleHasBack(getString(R.string.audio_record_page_title), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AudioRecordHelper helper = AudioRecordHelper.getInstance();
                switch (recordState) {
                    case 0:
                        helper.onBackInNoneState();
                        break;
                    case 1:
                        helper.onBackInRecordingState();
                        break;
                    case 2:
                        helper.onBackInUploadSuccState();
                        break;
                }
                finish();
            }
        });

        // The UI state is set up first; the helper then receives the activity, the permission
        // receiver and the listener, and onDestroy releases each of them again.
        initStatus();
        attachRecorder();
        registerPermisReceiver();
        registerRecordListener();
    }

    @Override
    protected void onDestroy() {
        // Clearing the listener with null stops the helper from calling back into this finished
        // screen.
        AudioRecordHelper.getInstance().unregisterPermisReceiver(permisReceiver);
        permisReceiver = null;
        AudioRecordHelper.getInstance().setListener((Recorder.RecorderListener) null);
        recordListener = null;
        AudioRecordHelper.getInstance().detachActivity(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result is passed on to the helper together with this activity.
        AudioRecordHelper.getInstance().handlePermissionResult(this, requestCode, permissions, grantResults);
    }

    private void initStatus() {
        // An explicit dest_status extra wins, and startUploaded sets it to 2; otherwise the
        // helper's live recording flag chooses 1 or 0.
        if (getIntent().hasExtra("dest_status")) {
            recordState = getIntent().getIntExtra("dest_status", 0);
        } else {
            if (AudioRecordHelper.getInstance().isRecording()) {
                recordState = 1;
            } else {
                recordState = 0;
            }
        }

        refreshState();
    }

    private void refreshState() {
        // States 0 and 1 are both resolved from the helper's recording flag, so a dest_status of 1
        // with no active recording still shows the idle panel; while recording, the duration text
        // is filled from getElapsed at once instead of waiting for the next tick.
        switch (recordState) {
            case 0:
            case 1:
                if (AudioRecordHelper.getInstance().isRecording()) {
                    showRecordingUi();
                    if (AudioRecordHelper.getInstance().isRecording()) {
                        durationText.setText(formatDuration(AudioRecordHelper.getInstance().getElapsed()));
                    }
                } else {
                    showNoneState();
                }
                break;
            case 2:
                // State 2 reads the length from the intent, as set by startUploaded; a missing
                // extra gives 0.
                recordDuration = getIntent().getIntExtra("record_duration", 0);
                showUploadSuccState();
                break;
        }
    }

    private void showNoneState() {
        // A ViewStub can be inflated only once, so the inflated view and its children are cached
        // and later calls only reattach the click listener; the other two panels follow the same
        // pattern.
        if (noneStateView == null) {
            ViewStub stub = (ViewStub) findViewById(R.id.vs_state_none);
            noneStateView = stub.inflate();
            startButton = noneStateView.findViewById(R.id.btn_start_record);
        }
        startButton.setOnClickListener(this);
    }

    private void showRecordingState() {
        if (recordingView == null) {
            ViewStub stub = (ViewStub) findViewById(R.id.vs_state_recording);
            recordingView = stub.inflate();
            waveView = recordingView.findViewById(R.id.iv_anim_view);
            durationText = (TextView) recordingView.findViewById(R.id.tv_record_duration);
            finishButton = (TextView) recordingView.findViewById(R.id.btn_finish_record);
        }
        finishButton.setOnClickListener(this);
    }

    private void showUploadSuccState() {
        if (uploadSuccView == null) {
            ViewStub stub = (ViewStub) findViewById(R.id.vs_upload_succ);
            uploadSuccView = stub.inflate();
            uploadMsgText = (TextView) uploadSuccView.findViewById(R.id.tv_upload_succ_msg);
            saveRuleText = (TextView) uploadSuccView.findViewById(R.id.tv_audio_save_rule);
        }
        saveRuleText.setOnClickListener(this);
        // The success text combines the stored duration with the helper's file size; for example,
        // 1536 bytes is shown as 1.5K.
        uploadMsgText.setText(String.format(getString(R.string.audio_upload_success_tips),
                formatDuration(recordDuration), formatSize(AudioRecordHelper.getInstance().getFileSize())));
    }

    private void attachRecorder() {
        AudioRecordHelper.getInstance().attachActivity(this);
    }

    private void registerRecordListener() {
        if (recordListener == null) {
            // Built once and reused; the helper calls these callbacks as recording starts,
            // resumes, pauses, stops and ticks.
            recordListener = new Recorder.RecorderListener() {
                @Override
                public void onStart(String s) {
                    handleStart();
                }

                @Override
                public void onResume(String s) {
                    handleResume();
                }

                @Override
                public void onPause() {
                    handlePause();
                }

                @Override
                public void onStop() {
                    handleStop();
                }

                @Override
                public void onTick(int curTime) {
                    // curTime is stored so the success message can use it after stop, and it is
                    // shown in the recording panel once that panel exists.
                    recordDuration = curTime;
                    if (durationText != null) {
                        durationText.setText(formatDuration(curTime));
                    }
                }

                private void handleStart() {
                    // Resume also goes through here, so recordStartTime restarts on each resume
                    // and the one-second finish check counts from the last resume.
                    recordStartTime = SystemClock.elapsedRealtime();
                    recordState = 1;
                    showRecordingUi();
                }

                private void handleResume() {
                    handleStart();
                }

                private void handlePause() {
                    stopWaveAnimation();
                }

                private void handleStop() {
                    // Moves to state 2: stops the wave, hides the recording panel, shows the
                    // success panel with the last ticked duration and resets the duration text to
                    // zero for a later recording; the panel is made visible explicitly because
                    // showRecordingUi may have hidden it earlier.
                    recordState = 2;
                    handlePause();
                    if (recordingView != null) {
                        recordingView.setVisibility(View.INVISIBLE);
                    }
                    showUploadSuccState();
                    if (durationText != null) {
                        durationText.setText(formatDuration(0));
                    }
                    uploadSuccView.setVisibility(View.VISIBLE);
                }
            };
        }
        AudioRecordHelper.getInstance().setListener(recordListener);
    }

    private void registerPermisReceiver() {
        if (permisReceiver == null) {
            permisReceiver = new PermisCheckModule.ReqPermisReceiver() {
                @Override
                public WeakReference<BaseRawActivity> getActivityRef() {
                    // A new weak reference is returned on each call, so the reference handed out
                    // does not keep this activity from being collected.
                    return new WeakReference<BaseRawActivity>(AudioRecordActivity.this);
                }
            };
        }
        AudioRecordHelper.getInstance().registerPermisReceiver(permisReceiver);
    }

    private void showRecordingUi() {
        // Hides whichever of the other two panels is visible, then inflates the recording panel if
        // needed and shows it with its wave animation.
        if (noneStateView != null && noneStateView.getVisibility() == View.VISIBLE) {
            noneStateView.setVisibility(View.INVISIBLE);
        }

        if (uploadSuccView != null && uploadSuccView.getVisibility() == View.VISIBLE) {
            uploadSuccView.setVisibility(View.INVISIBLE);
        }

        showRecordingState();
        recordingView.setVisibility(View.VISIBLE);
        startWaveAnimation();
    }

    @Override
    public void onClick(View view) {
        AudioRecordHelper helper = AudioRecordHelper.getInstance();
        switch (view.getId()) {
            case R.id.btn_start_record:
                helper.onStartRecordClick();
                // When the helper is not yet initialized, start is deferred to the init callback,
                // which receives the helper instance.
                if (helper.isInitialized()) {
                    helper.start();
                } else {
                    helper.startInit(new AudioRecordHelper.InitCallback() {
                        @Override
                        public void onInitialized(AudioRecordHelper helper) {
                            helper.start();
                        }
                    });
                }
                break;
            case R.id.btn_finish_record:
                // a recording of one second or less is not finished, a tip is shown instead
                if (SystemClock.elapsedRealtime() - recordStartTime > 1000) {
                    helper.onFinishRecordClick();
                    helper.stop();
                } else {
                    ToastHelper.showShort(AudioRecordActivity.this,R.string.record_duration_too_short_tips);
                }
                break;
            case R.id.tv_audio_save_rule:
                helper.onSaveRuleClick();
                helper.showSaveRule(this);
                break;
        }
    }

    private void startWaveAnimation() {
        if (waveView != null) {
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.audio_wave);
            // The wave loops without end at constant speed until stopWaveAnimation clears it on
            // pause or stop.
            anim.setRepeatCount(Animation.INFINITE);
            anim.setInterpolator(new LinearInterpolator());

            waveView.startAnimation(anim);
        }
    }

    private void stopWaveAnimation() {
        if (waveView != null) {
            waveView.clearAnimation();
        }
    }

    private String formatDuration(int durationMills) {
        // Splits milliseconds into fields; for example, 3725000 gives hour 1, minute 2 and second
        // 5, formatted as 01, 02 and 05 with the hour string; under an hour only minute and second
        // are shown, and the modulo keeps minutes below 60.
        int hour = durationMills / 1000 / 3600;
        int minute = (durationMills % (1000 * 3600)) / (1000 * 60);
        int second = (durationMills % (1000 * 60)) / 1000;

        if (durationFormat == null) {
            durationFormat = new DecimalFormat("00");
        }
        if (hour > 0) {
            return getString(R.string.hour_minute_second, durationFormat.format(hour),
                    durationFormat.format(minute), durationFormat.format(second));
        }
        return getString(R.string.minute_second, durationFormat.format(minute),
                durationFormat.format(second));
    }

    private String formatSize(long sizeBytes) {
        // Negative sizes are clamped to 0 and each step divides by 1024, up to GB; for example,
        // 500 gives 500.0B and 3145728 gives 3.0M, since only the first letter of the unit is
        // appended.
        float size = (float) sizeBytes;
        String unit = "B ";
        if (size < 0) {
            size = 0;
        }
        if (size >= 1024) {
            size /= 1024;
            unit = "KB";
        }
        if (size >= 1024) {
            size /= 1024;
            unit = "MB";
        }
        if (size >= 1024) {
            size /= 1024;
            unit = "GB";
        }
        DecimalFormat formater = new DecimalFormat("0.0");
        return formater.format(size) + unit.substring(0, 1);
    }

    public static void start(Context context) {
        startWithExtras(context, null);
    }

    public static void startWithExtras(Context context, Bundle bundle) {
        Intent intent = new Intent(context, AudioRecordActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // A context that is not an Activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK here.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startUploaded(Context context, int recordingDuration, long sumSize) {
        Bundle bundle = new Bundle();
        // Opens the screen straight into state 2 with the duration and total size as extras; this
        // class reads only dest_status and record_duration.
        bundle.putInt("dest_status", 2);
        bundle.putInt("record_duration", recordingDuration);
        bundle.putLong("sum_audio_size", sumSize);
        AudioRecordActivity.startWithExtras(context, bundle);
    }
}
