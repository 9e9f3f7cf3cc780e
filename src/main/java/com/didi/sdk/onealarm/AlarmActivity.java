/*
 * Runs the emergency alarm screen as a small state machine whose state lives in AlarmCenter.
 * Opening the page starts recording and a three-second countdown. When the countdown ends, the
 * page sends the emergency call. A confirmed call can later be cancelled while recording goes on
 * for one more minute. onCreate binds the views, then either resumes an earlier alarm or routes by
 * the stored state; startAlarm starts the countdown animator, and its end and cancel callbacks
 * decide whether the alarm is sent. Replies from uploadAlarm and cancelAlarmRequest move the state
 * on success and redraw the matching show*State layout, while a static handler and
 * FinishRecordingTask let the one-minute timeout stop recording even after the page has closed.
 */
package com.didi.sdk.onealarm;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Telephony;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.didi.commoninterfacelib.permission.PermissionUtil;
import com.didi.commoninterfacelib.permission.TheOneBaseActivity;
import com.didi.commoninterfacelib.statusbar.StatusBarHelper;
import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;
import com.didi.sdk.onealarm.net.AlarmResponse;
import com.didi.sdk.onealarm.utils.AlarmUploader;
import com.didi.sdk.onealarm.utils.TimeFormatUtils;
import com.didi.sdk.onealarm.view.CircularProgressBar;
import com.didi.sdk.util.StringHelper;
import com.didi.sdk.view.dialog.AlertDialogFragment;
import com.didi.sdk.view.tips.TipsContainer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Alarm states used below: 0 idle, 1 alarm sent, 2 cancelled (recording goes on), 3 counting down.
 */
public class AlarmActivity extends TheOneBaseActivity implements View.OnClickListener, AlarmObserver {
    /**
     * activity's alive state
     */
    private boolean isAlive = true;

    private Logger logger = LoggerFactory.getLogger("AlarmActivity");

    /**
     * Static, so every instance of the page shares one timeout task. onCreate rebinds it to the
     * current activity and service. onBackPressed unbinds the activity, so a pending run then only
     * stops and uploads the recording.
     */
    private static AlarmActivity.FinishRecordingTask finishTask = new AlarmActivity.FinishRecordingTask();
    /**
     * Created lazily in the first onCreate, so it posts to the main thread. Because it is static,
     * a delay posted by one page instance can still fire after that instance is gone.
     */
    private static Handler handler;

    private View backView;
    private TextView titleView;
    private TextView descriptionView;
    private ViewGroup contentView; //报警触发后显示上传声音和发短信
    private View dividerView; // 区分上传声音和发短信
    private CircularProgressBar countdownProgressBar; //倒计时进度条超时 强制上传
    private TextView countdownText; //倒计时数字
    private Button mainButton;
    private Button emergencyButton;
    private ProgressBar loadingBar; //上传加载loading在mainButton里

    /**
     * Compared with initialState in RecordProgressListener.onTick; resetRecordState puts it back
     * to 0.
     */
    private int recordState = 0;
    private final int initialState = 1;
    private View recordImageView;
    private TextView recordTimeView;

    private ValueAnimator countdownAnimator;
    private int countdownSeconds = 0;
    private boolean cancelled = false;
    private Integer animatedValue = null;
    /**
     * Static, so when the page is reopened in the same process the elapsed record time still
     * counts from the session start. Written by beginAlarmSession and onTick, read by
     * updateRecordTime and onTick.
     */
    private static long alarmStartTime;

    private boolean alarmStarted; // notifyPageIn was called and notifyPageOut is still pending

    private View countdownDesView;
    private View frameLayoutView;

    private TextView smsTitleView;
    private View uploadAudioView;
    private View sendSmsView;
    private View uploadPositionView;
    private TextView uploadAudioTitleView;
    private View uploadAudioIcon;
    private TextView uploadAudioDesView;
    private TextView sendSmsDesView;
    private ImageView sendSmsFlagView;
    private ImageView uploadPositionFlagView;

    /**
     * Static text shown under the SMS row. It is filled from the server reply in uploadAlarm or
     * from the EXTRA_HINT launch extra, and it is kept across page instances.
     */
    private static String sendSmsHint;

    private boolean recordActive = true;

    private RecordProgressListener recordProgressListener = new RecordProgressListener();

    /**
     * The AlarmCenter singleton, assigned in onCreate only after the initialization checks pass.
     * Every method that touches recorder, uploader, timer or api assumes it is set.
     */
    private AlarmCenter alarmService;

    private AlertDialogFragment failDialog;
    /**
     * Keeps showCancelDialog from stacking a second dialog; both dialog buttons clear it.
     */
    private boolean cancelDialogShowing;
    private AlertDialogFragment cancelDialog;
    private TipsContainer tipsContainer;


    /**
     * Acts only in state 2, where the alarm was cancelled but recording goes on. It removes the
     * pending one-minute timeout so that task cannot later stop a new session. It then finishes
     * the file, queues it for upload, stops the timer and returns to state 0. startAlarm calls it
     * first so the old recording is uploaded before a new one starts.
     */
    private void stopRecordingAndUpload() {
        if (alarmService.getAlarmState() == 2) {
            if (finishTask != null) {
                handler.removeCallbacks(finishTask);
            }
            String sourcePath = alarmService.recorder.finishRecording();
            alarmService.uploader.enqueueAndStop(sourcePath);
            alarmService.timer.stop();
            alarmService.setAlarmState(0);
            alarmService.notifyRecordStop();
        }
    }

    private void resetRecordState() {
        recordActive = true;
        recordState = 0;
    }

    private boolean isEmptyText(String text) {
        return text == null || "".equals(text);
    }


    private AudioUploadListener audioUploadListener = new AudioUploadListener();
    /**
     * Shows upload results on the audio row. It is attached in onResume and detached in onPause,
     * so results that arrive while the page is paused never reach the views.
     */
    class AudioUploadListener implements AudioUploader.AudioUploadListener {

        @Override
        public void onSuccess() {
            // The success title depends on whether the alarm is still active (state 1) or
            // cancelled (state 2); in any other state only the icon changes.
            if (alarmService.getAlarmState() == 1) {
                AlarmActivity.this.uploadAudioTitleView.setText(R.string.onealarm_uploadaudio);
            } else if (alarmService.getAlarmState() == 2) {
                AlarmActivity.this.uploadAudioTitleView.setText(R.string.onealarm_uploadaudio2);
            }
            uploadAudioIcon.setBackgroundResource(R.drawable.onealarm_red_ok);
        }

        @Override
        public void onFailure() {
            uploadAudioIcon.setBackgroundResource(R.drawable.onealarm_red_fail);
            AlarmActivity.this.uploadAudioTitleView.setText(R.string.onealarm_uploadaudio_fail);
        }
    }

    /**
     * update record time
     */
    class RecordProgressListener implements AlarmTimer.TimerListener {

        /**
         * Acts only once the recorder's output file exists and holds data, so the shown time does
         * not advance before audio is written. While recordState equals initialState, it restarts
         * the clock from now and restarts the timer. Otherwise it formats now minus
         * alarmStartTime.
         */
        @Override
        public void onTick() {
            File recordFile = alarmService.recorder.getOutputFile();
            if (recordFile != null && recordFile.length() != 0) {
                if (recordState == initialState) {
                    // 录音计时初始化
                    alarmStartTime = System.currentTimeMillis();
                    alarmService.setLastUploadTime(alarmStartTime);
                    alarmService.timer.stop();
                    alarmService.timer.start();
                }
                final String duration = TimeFormatUtils.formatDuration(System.currentTimeMillis() - alarmStartTime);
                // Posted with runOnUiThread so the view is touched on the UI thread, whichever
                // thread delivers the tick.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recordTimeView.setText(duration);
                    }
                });
            }
        }
        @Override
        public void onStart() {

        }
    }

    /**
     * stops the recording after the cancel timeout and resets the page
     */
    private static class FinishRecordingTask implements Runnable {
        /**
         * Application context taken in setActivity. It is kept when the activity is later cleared,
         * so run can still show its toast after the page has closed.
         */
        private Context appContext;
        private AlarmActivity activity;
        private AlarmCenter service;

        /**
         * Passing null detaches the page but returns before appContext is touched, which leaves
         * the last application context in place.
         */
        public void setActivity(AlarmActivity activity) {
            this.activity = activity;
            if (activity == null) return;
            appContext = activity.getApplicationContext();
        }

        public void setService(AlarmCenter service) {
            this.service = service;
        }

        @Override
        public void run() {
            // Does nothing unless the alarm is still in the cancelled state 2, so a run that fires
            // after the state has moved on has no effect. It repeats the stop-and-upload steps of
            // stopRecordingAndUpload, then resets the page only if one is still bound.
            if (service.getAlarmState() == 2) {
                Toast.makeText(appContext, appContext.getString(R.string.onealarm_record_end), Toast.LENGTH_SHORT).show();

                String path = service.recorder.finishRecording();
                service.uploader.enqueueAndStop(path);
                service.timer.stop();
                service.setAlarmState(0);
                service.notifyRecordStop();

                if (activity == null) return;
                activity.showIdleState();
            }
        }
    }

    /**
     * Refreshes the SMS row of the activity held in its field, which must be set before the task
     * runs. It does nothing unless the alarm is in state 1.
     */
    static class RefreshSendSmsViewTask implements Runnable {
        AlarmActivity activity;

        @Override
        public void run() {
            if (AlarmCenter.getInstance().getAlarmState() == 1) {
                activity.refreshSendSmsView();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme and status bar color are set before super.onCreate so they apply to the window
        // that the layout is inflated into.
        this.setTheme(R.style.GlobalActivityTheme);
        StatusBarHelper.setStatusBarColor(this, true, getResources()
                .getColor(R.color.white));

        super.onCreate(savedInstanceState);

        // Without initialization, the page reports init_alarm_error through an OK result and
        // closes before any view or AlarmCenter member is used.
        if (!AlarmCenter.getInstance().isInitialized()) {
            logger.info("onealarm","one alarm not init");
            Intent intent = new Intent();
            intent.putExtra("init_alarm_error", true);
            setResult(Activity.RESULT_OK, intent);
            finish();
            return;
        }
        String token = AlarmCenter.getInstance().getAppId();
        String daijaToken = AlarmCenter.getInstance().getBaseUrl();
        // The page needs at least one of the app id and the base URL. If both are null or empty,
        // it closes without setting a result.
        if (isEmptyText(token) && isEmptyText(daijaToken)) {
            logger.info("onealarm","token & daijaToken is empty or null");
            finish();
            return;
        }

        setContentView(R.layout.onealarm_main);

        findBackView();
        countdownText = (TextView) findViewById(R.id.onealarm_start_stop_btn);
        titleView = (TextView) findViewById(R.id.onealarm_title);
        descriptionView = (TextView) findViewById(R.id.onealarm_description);
        contentView = (ViewGroup) findViewById(R.id.onealarm_content);
        dividerView = findViewById(R.id.divider);
        countdownDesView = findViewById(R.id.countdown_des);
        countdownProgressBar = (CircularProgressBar) findViewById(R.id.circular_progressBar);
        mainButton = (Button) findViewById(R.id.btn);
        emergencyButton = findViewById(R.id.btn_emc);
        emergencyButton.setOnClickListener(this);
        mainButton.setOnClickListener(this);

        frameLayoutView = findViewById(R.id.frameLayout);

        uploadAudioView = findViewById(R.id.onealarm_content_uploadaudio);
        sendSmsView = findViewById(R.id.onealarm_content_sendsms);
        smsTitleView = (TextView) findViewById(R.id.onealarm_sms_title);


        uploadPositionView = findViewById(R.id.onealarm_content_uploadposition);

        recordTimeView = (TextView) findViewById(R.id.onealarm_content_record_time);
        uploadAudioTitleView = (TextView) findViewById(R.id.onealarm_content_uploadaudio_title);
        uploadAudioIcon = findViewById(R.id.onealarm_content_uploadaudio_icon);
        uploadAudioDesView = (TextView) findViewById(R.id.onealarm_content_uploadaudio_des);
        sendSmsDesView = (TextView) findViewById(R.id.onealarm_content_sendsms_des);
        recordImageView = findViewById(R.id.onealarm_record_image);

        sendSmsFlagView = (ImageView) findViewById(R.id.onealarm_sendsms_flag);
        uploadPositionFlagView = (ImageView) findViewById(R.id.onealarm_uploadposition_flag);

        loadingBar = (ProgressBar) findViewById(R.id.onealarm_btn_progress);

        backView.setOnClickListener(this);

        alarmService = AlarmCenter.getInstance();

        // Only the first instance creates the handler and later ones reuse it. The shared
        // finishTask is rebound here to this page and the service.
        if (handler == null) {
            handler = new Handler();
        }
        finishTask.setActivity(this);
        finishTask.setService(alarmService);

        //rotation
        startRecordAnimation();
        // Records that notifyPageIn was sent, so that onBackPressed or onDestroy sends the
        // matching notifyPageOut exactly once.
        alarmStarted = true;
        alarmService.notifyPageIn();
        OmegaSDK.trackEvent("");

        // 倒计时
        startCountdown();

        // startCountdown must run before this, because the startAlarm path reached from here calls
        // countdownAnimator.start() on the animator that method builds. The observer is registered
        // afterwards and removed in onDestroy.
        handleLaunchIntent();
        AlarmCenter.getInstance().addObserver(this);

    }

    /**
     * Shows the SMS row only while recording. If AlarmCenter is not alarming, it marks the row
     * failed in the warning color and hides the hint. Otherwise it marks the row done and updates
     * the title and hint only when sendSmsHint is non-empty. The emergency button is hidden in
     * every branch.
     */
    final void refreshSendSmsView() {
        if (!alarmService.isRecording()) {
            sendSmsDesView.setVisibility(View.GONE);
            sendSmsView.setVisibility(View.GONE);
            emergencyButton.setVisibility(View.GONE);
        } else {
            sendSmsView.setVisibility(View.VISIBLE);
            if (!AlarmCenter.getInstance().isAlarming()) {
                smsTitleView.setText(getString(R.string.onealarm_no_emc));
                smsTitleView.setTextColor(0xffff5256);
                emergencyButton.setVisibility(View.GONE);
                sendSmsDesView.setVisibility(View.GONE);
                sendSmsFlagView.setImageResource(R.drawable.onealarm_red_fail);
            } else {
                emergencyButton.setVisibility(View.GONE);
                sendSmsFlagView.setImageResource(R.drawable.onealarm_red_ok);
                if (!StringHelper.isEmpty(sendSmsHint)) {
                    sendSmsDesView.setText(sendSmsHint);
                    smsTitleView.setText(getString(R.string.onealarm_sendsms));
                    smsTitleView.setTextColor(0xff666666);
                    if (alarmService.isRecording()) {
                        sendSmsDesView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }


    /**
     * A launch with EXTRA_CONTINUE set to true resumes an alarm already sent, taking the SMS hint
     * from EXTRA_HINT if present. Any other launch shows the confirm page for state 1 or the
     * cancelled page for state 2, and starts a fresh alarm with countdown for state 0 or 3.
     */
    private void handleLaunchIntent() {
        if (this.getIntent().hasExtra("EXTRA_CONTINUE")
                && this.getIntent().getBooleanExtra("EXTRA_CONTINUE", false)) {
            if (this.getIntent().hasExtra("EXTRA_HINT")) {
                sendSmsHint = this.getIntent().getStringExtra("EXTRA_HINT");
                logger.info("AlarmActivity continueAlarm hint:"+sendSmsHint);
            }
            continueAlarm();
            return;
        }
        int state = alarmService.getAlarmState();
        if (state == 1) {
            showConfirmState();
        } else if (state == 2) {
            showCancelledState();
        } else {
            startAlarm();
        }
    }

    private void findBackView() {
        backView = findViewById(R.id.onealarm_back);
    }


    /**
     * Spins the record icon endlessly at constant speed, starting in onCreate.
     */
    private void startRecordAnimation() {
        Animation rotation = AnimationUtils.loadAnimation(this, R.anim.onealarm_record_sound);
        rotation.setRepeatCount(Animation.INFINITE);
        //匀速旋转
        rotation.setInterpolator(new LinearInterpolator());
        recordImageView.startAnimation(rotation);
    }

    /**
     * 继续之前的报警
     */
    private void continueAlarm() {
        // Restarts recording and timing and starts the upload thread, then goes straight to state
        // 1 and the confirm page. There is no countdown and no new emergency call.
        beginAlarmSession();
        stopRecordingSession();
        AlarmCenter.getInstance().setAlarmState(1);
        showConfirmState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are attached only while the page is in the foreground and cleared again in
        // onPause, so timer ticks and upload results are not delivered to a paused page.
        alarmService.setTimerListener(recordProgressListener);
        alarmService.uploader.setListener(audioUploadListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        alarmService.setTimerListener(null);
        alarmService.uploader.setListener(null);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Cancelled layout: the button offers to alarm again, and the audio row shows the continuing
     * recording and its elapsed time. The SMS, position and countdown parts are hidden. The caller
     * sets state 2 itself.
     */
    private void showCancelledState() {
        titleView.setText(R.string.onealarm_has_cancel);
        descriptionView.setText(getString(R.string.onealarm_des));
        mainButton.setText(R.string.onealarm_btn_again);
        mainButton.setBackgroundResource(R.drawable.onealarm_btn_shape_red);
        mainButton.setTextColor(Color.parseColor("#FFFFFF"));

        contentView.setVisibility(View.VISIBLE);
        uploadAudioTitleView.setText(R.string.onealarm_uploadaudio2);
        uploadAudioDesView.setVisibility(View.VISIBLE);
        uploadAudioDesView.setText(R.string.onealarm_uploadaudio_des);
        recordTimeView.setVisibility(View.VISIBLE);
        updateRecordTime();
        emergencyButton.setVisibility(View.GONE);

        descriptionView.setVisibility(View.GONE);
        sendSmsView.setVisibility(View.GONE);
        uploadPositionView.setVisibility(View.GONE);
        sendSmsDesView.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
        frameLayoutView.setVisibility(View.INVISIBLE);
        countdownDesView.setVisibility(View.INVISIBLE);
    }

    /**
     * Resets to state 0 and shows the plain title with the alarm-again button. Used after a
     * countdown cancel, a failed send during the countdown, and the one-minute timeout.
     */
    private void showIdleState() {
        alarmService.setAlarmState(0);
        titleView.setVisibility(View.VISIBLE);
        descriptionView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.onealarm_title5);
        descriptionView.setText(getString(R.string.onealarm_des));

        contentView.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
        frameLayoutView.setVisibility(View.INVISIBLE);
        countdownDesView.setVisibility(View.INVISIBLE);

        mainButton.setText(R.string.onealarm_btn_again);
        mainButton.setBackgroundResource(R.drawable.onealarm_btn_shape_red);
        mainButton.setTextColor(Color.parseColor("#FFFFFF"));
    }


    /**
     * Countdown layout: sets state 3, shows the countdown ring and its caption, and hides the
     * result rows. It turns the main button into a cancel button, so a press in state 3 stops the
     * countdown.
     */
    private void showAlarmingState() {

        AlarmCenter.getInstance().setAlarmState(3);

        titleView.setText(R.string.onealarm_title4);
        uploadAudioTitleView.setText(R.string.onealarm_uploadaudio);
        descriptionView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);

        if (alarmService.isRecording()) {
            sendSmsView.setVisibility(View.VISIBLE);
        }

        frameLayoutView.setVisibility(View.VISIBLE);
        countdownDesView.setVisibility(View.VISIBLE);
        uploadPositionView.setVisibility(View.VISIBLE);
        uploadAudioDesView.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
        setCancelButton();
        updateRecordTime();
    }

    /**
     * Alarm-sent layout: shows the result rows with position and SMS marked done and hides the
     * countdown, and the cancel button then opens the cancel dialog. refreshSendSmsView runs last
     * so the SMS row matches the recording and alarming flags.
     */
    private void showConfirmState() {
        contentView.setVisibility(View.VISIBLE);
        dividerView.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);

        countdownDesView.setVisibility(View.GONE);
        frameLayoutView.setVisibility(View.INVISIBLE);
        countdownDesView.setVisibility(View.INVISIBLE);
        descriptionView.setVisibility(View.GONE);

        titleView.setText(getString(R.string.onealarm_title1));

        uploadPositionFlagView.setImageResource(R.drawable.onealarm_red_ok);
        sendSmsFlagView.setImageResource(R.drawable.onealarm_red_ok);

        setCancelButton();
        refreshSendSmsView();
    }

    private void setCancelButton() {
        mainButton.setText(R.string.onealarm_cancel_btn);
        mainButton.setBackgroundResource(R.drawable.onealarm_btn_shape);
        mainButton.setTextColor(Color.parseColor("#FF333333"));
    }

    /**
     * Elapsed time since the static alarmStartTime, so a page reopened in state 2 shows the time
     * of the running session.
     */
    private void updateRecordTime() {
        String duration = TimeFormatUtils.formatDuration(System.currentTimeMillis() - alarmStartTime);
        recordTimeView.setText(duration);
    }

    /**
     * check record permission to dispatch different event
     */

    private void checkRecordPermission() {
        // Only RECORD_AUDIO decides the branch. When it is missing, all three permissions are
        // requested with code 1, and onRequestPermissionsResult starts the alarm once all of them
        // are granted.
        if (ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            startAlarm();
        } else {
            String[] permissions = {android.Manifest.permission.RECORD_AUDIO,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.ACCESS_FINE_LOCATION};
            ActivityCompat.requestPermissions(
                    this,
                    permissions,
                    1);
        }
    }

    /**
     * Cancelling the animator makes it call onAnimationCancel and then onAnimationEnd. The cancel
     * callback sets cancelled first, so the end callback does not send the alarm.
     */
    private void cancelCountdown() {
        OmegaSDK.trackEvent("sos_cancel_didiemergency_before_countdown_ck");
        countdownAnimator.cancel();
    }

    @Override
    public void onClick(View view) {
        // The main button's action follows the stored state. States 0 and 2 start a new alarm
        // after the permission check, state 3 cancels the countdown and leaves the page, and state
        // 1 asks whether to cancel the sent alarm.
        if (view == mainButton) {
            int state = AlarmCenter.getInstance().getAlarmState();
            switch (state) {
                case 0:
                    OmegaSDK.trackEvent("sos_didiemer_cancel_cancel_askhelp_again_ck");
                    checkRecordPermission();
                    break;
                case 3:
                    // cancelCountdown has already moved the state to 0, so the following
                    // onBackPressed skips both its countdown branch and the notification and just
                    // closes the page.
                    cancelCountdown();
                    onBackPressed();
                    break;
                case 1:
                    showCancelDialog();
                    OmegaSDK.trackEvent("sos_didiemer_cancel_ck");
                    break;
                case 2:
                    OmegaSDK.trackEvent("sos_didiemer_cancel_cancel_askhelp_again_ck");
                    checkRecordPermission();
                    break;
                default:
                    break;
            }
        } else if (view == backView) {
            onBackPressed();
            OmegaSDK.trackEvent("");
        } else if (view == emergencyButton) {
            OmegaSDK.trackEvent("sos_didiemer_nocon_add_ck");
            AlarmCenter.getInstance().onActivity(this);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Indexes 0 to 2 match the three permissions requested in checkRecordPermission. All three
        // must be granted; otherwise the go-authorize dialog is shown for the first permission.
        if (requestCode == 1 && permissions.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED
                    && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                startAlarm();
            } else {
                PermissionUtil.showGoAuthorizeDialog(this, permissions[0], null);
            }
        }
    }

    /**
     * Builds, but does not start, a three-second animator over the values 0 to 30, which is ten
     * steps per second; startAlarm starts it. Each update sets the ring to value*100/3/10 percent
     * and the digit to 3 - value/10. At value 15 that gives 50 percent and digit 2; at 30 it gives
     * 100 percent and 0.
     */
    private void startCountdown() {

        countdownSeconds = 3;
        countdownAnimator = ValueAnimator.ofInt(0, countdownSeconds * 10);
        countdownAnimator.setDuration(countdownSeconds * 1000);
        countdownAnimator.setInterpolator(new LinearInterpolator());
        countdownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatedValue = (Integer) animation.getAnimatedValue();
                if (countdownSeconds == 0) {
                    countdownProgressBar.setmProgress(100);
                } else {
                    // Integer division truncates at each step: value 7 gives 700/3 = 233, then
                    // 233/10 = 23 percent.
                    countdownProgressBar.setmProgress(animatedValue * 100 / countdownSeconds / 10);
                    int remainSeconds = countdownSeconds - animatedValue / 10;
                    countdownText.setText(String.valueOf(remainSeconds));
                }
            }
        });
        countdownAnimator.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

                logger.info("countdown animator start");
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                logger.info("AlarmActivity", "countdown animator end isCancle:" + cancelled);
                // Reached both after a normal finish and after a cancel. Only a finish that was
                // not cancelled starts the upload thread and sends the emergency call. Tips are
                // cleared and the countdown is hidden in both cases.
                if (!cancelled) {
                    stopRecordingSession();
                    uploadAlarm();
                }
                if (tipsContainer != null) {
                    tipsContainer.removeAllViews();
                }
                frameLayoutView.setVisibility(View.INVISIBLE);
                countdownDesView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                logger.info("AlarmActivity", "countdown animator cancle");
                countdownProgressBar.setmProgress(0);

                // The recording of the cancelled countdown is finished but not queued for upload,
                // the timer stops and the page returns to idle. cancelled is set here so that the
                // onAnimationEnd which follows skips uploadAlarm.
                alarmService.recorder.finishRecording();
                alarmService.timer.stop();
                alarmService.setAlarmState(0);
                alarmService.notifyRecordStop();
                showIdleState();
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Starts a new alarm from state 0 or 2 or from a fresh launch. It clears the cancelled flag
     * and the tips and uploads any recording left from a cancelled alarm. It then starts
     * recording, shows the countdown layout and starts the animator. stopRecordingAndUpload acts
     * only while the state is still 2, so it must run before the state becomes 3.
     */
    private void startAlarm() {
        cancelled = false;
        if (tipsContainer == null) {
            tipsContainer = new TipsContainer(this);
        } else {
            tipsContainer.removeAllViews();
        }
        stopRecordingAndUpload();
        AlarmCenter.getInstance().setAlarmState(3);
        beginAlarmSession();
        showAlarmingState();
        countdownAnimator.start();
    }

    private void showCancelDialog() {
        // Shown only while the page is alive and not finishing, and only one dialog at a time. The
        // dialog is built non-cancelable. Both buttons clear cancelDialogShowing, and only the
        // confirm button sends the cancel request.
        if (!this.isFinishing() && isAlive && !cancelDialogShowing) {
            Map<String, Object> params = new HashMap<>();
            params.put("order_id", alarmService.getContactPhones());
            OmegaSDK.trackEvent("", params);

            final AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(this);
            builder.setTitle(getResources().getString(R.string.onealarm_cancel_alarm))
                    .setCancelable(false)
                    .setMessage(getResources().getString(R.string.onealarm_is_safe))
                    .setPositiveButton(R.string.onealarm_cancel_alarm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // cancelDialog is read when the button is pressed, by which time it
                            // holds the dialog created below.
                            cancelDialog.dismiss();
                            cancelDialogShowing = false;
                            cancelAlarmRequest();
                            OmegaSDK.trackEvent("sos_didiemer_cancel_cancel_ck");
                        }
                    })
                    .setPositiveButtonDefault()
                    .setNegativeButton(R.string.onealarm_cancel_no, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OmegaSDK.trackEvent("sos_didiemer_cancel_continue_ck");
                            cancelDialog.dismiss();
                            cancelDialogShowing = false;
                        }
                    });
            cancelDialog = builder.create();
            cancelDialog.show(getSupportFragmentManager(), "AlarmActivity");
            cancelDialogShowing = true;
        }

    }

    /**
     * upload alarm, including user contact and location
     */
    private void uploadAlarm() {
        OmegaSDK.trackEvent("");

        loadingBar.setVisibility(View.VISIBLE);

        // Without a location fix, both coordinates stay 0. A missing language is only logged and
        // the request is still sent.
        LocationInfo2 locationInfoModel = alarmService.getLocation();
        float lat = 0;
        float lng = 0;
        if (locationInfoModel != null) {
            lat = (float) locationInfoModel.getLatitude();
            lng = (float) locationInfoModel.getLongitude();
        }

        String lang = alarmService.getLanguage();
        if (TextUtils.isEmpty(lang)) {
            Log.e("onealarm", "uploadAudio lang is null");
        }

        alarmService.api.sendEmergencyCall(
                alarmService.getSettingsCode(),
                alarmService.getContactPhones(),
                alarmService.getAppId(),
                null,
                null,
                null,
                lng, lat, lang,
                null, alarmService.getChannel(), null, null, alarmService.getDeviceId(),
                new RpcService.Callback<AlarmResponse>() {

                    @Override
                    public void onSuccess(AlarmResponse alarmResponse) {
                        logger.info("alarm onSuccess");
                        logger.info("AlarmActivity alarm response:"+alarmResponse.errno+","+alarmResponse.errmsg+","+alarmResponse.hint);

                        uploadPositionFlagView.setImageResource(R.drawable.onealarm_red_ok);
                        sendSmsFlagView.setImageResource(R.drawable.onealarm_red_ok);

                        // The position and SMS flags are set to done before the reply is checked.
                        // A zero errno moves to state 1, stores the returned hint and redraws the
                        // confirm page. Any other errno goes through the same failure path as a
                        // network error.
                        if (alarmResponse != null && alarmResponse.errno == 0) {
                            loadingBar.setVisibility(View.GONE);
                            AlarmCenter.getInstance().setAlarmState(1);
                            sendSmsHint = alarmResponse.hint;
                            refreshSendSmsView();
                            showConfirmState();
                        } else {
                            handleFailure();
                        }
                    }

                    @Override
                    public void onFailure(IOException ex) {
                        logger.info("alarm onFailure");
                        ex.printStackTrace();
                        handleFailure();
                    }

                    private void handleFailure() {
                        // During the countdown (state 3), the page falls back to idle; in state 2,
                        // only the button text changes. Either way the spinner is hidden and the
                        // fail dialog offers calling or texting instead.
                        if (alarmService.getAlarmState() == 3) {
                            showIdleState();
                        } else if (alarmService.getAlarmState() == 2) {
                            mainButton.setText(R.string.onealarm_alarmmore);
                        }
                        loadingBar.setVisibility(View.GONE);
                        showFailDialog();
                    }
                });

        // These run as soon as the request is issued, not after its reply, so the timestamp push
        // and notifyAlarmStart happen even if the send fails.
        AlarmUploader.pushTimestamp(this, AlarmCenter.getInstance().getSessionId());
        alarmService.notifyAlarmStart();
    }


    private void showFailDialog() {
        // Skipped when the page is finishing or destroyed. The positive button opens the dialer
        // and the negative one opens an SMS composer.
        if (!AlarmActivity.this.isFinishing() && isAlive) {
            final AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(this);
            builder.setIcon(R.drawable.common_dialog_icon_info)
                    .setCancelable(false)
                    .setCloseVisible(true)
                    .setMessage(getResources().getString(R.string.onealarm_fail_net))
                    .setPositiveButton(R.string.onealarm_fail_call_110, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // failDialog is read when the button is pressed, by which time it
                            // holds the dialog created below.
                            failDialog.dismiss();
                            String sos = "";
                            Uri uri = Uri.parse(sos);
                            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                            startActivity(intent);
                        }
                    })
                    .setPositiveButtonDefault()
                    .setNegativeButton(R.string.onealarm_fail_send_ms, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            failDialog.dismiss();
                            // From KitKat on, a plain-text send intent is used and pinned to the
                            // default SMS app when there is one. Earlier versions fall back to an
                            // sms: view intent.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(AlarmActivity.this);
                                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                                sendIntent.setType("text/plain");
                                sendIntent.putExtra(Intent.EXTRA_TEXT, "");
                                // Can be null in case that there is no default, then the user would be able to choose
                                // any app that support this intent.
                                if (defaultSmsPackageName != null) {
                                    sendIntent.setPackage(defaultSmsPackageName);
                                }
                                startActivity(sendIntent);
                            } else {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("sms:"));
                                intent.putExtra("sms_body", "");
                                startActivity(intent);
                            }
                        }
                    });
            failDialog = builder.create();
            failDialog.show(getSupportFragmentManager(), "showAlarmFailDialog");
        }
    }


    /**
     * Clears the countdown digit, shows the spinner, then asks the server to cancel. On a zero
     * errno, the state becomes 2, the cancelled page is shown and the one-minute timeout is
     * scheduled. On any other reply or a network error, only a toast appears and the state is left
     * as it was.
     */
    private void cancelAlarmRequest() {
        loadingBar.setVisibility(View.VISIBLE);
        countdownText.setText("");

        String lang = alarmService.getLanguage();
        if (TextUtils.isEmpty(lang)) {
            Log.e("onealarm", "uploadAudio lang is null");
        }

        alarmService.api.cancelAlarm(
                alarmService.getContactPhones(),
                alarmService.getAppId(),
                alarmService.getDeviceId(),
                lang, new RpcService.Callback<AlarmResponse>() {

                    @Override
                    public void onSuccess(AlarmResponse alarmResponse) {
                        logger.info("cancelAlarm onSuccess");
                        if (alarmResponse != null && alarmResponse.errno == 0) {
                            loadingBar.setVisibility(View.GONE);
                            alarmService.setAlarmState(2);
                            showCancelledState();
                            scheduleTimeout();
                        } else {
                            handleFailure();
                        }
                    }

                    @Override
                    public void onFailure(IOException e) {
                        logger.info("cancelAlarm onFailure");
                        handleFailure();
                    }

                    private void handleFailure() {
                        loadingBar.setVisibility(View.GONE);
                        Toast.makeText(AlarmActivity.this, AlarmActivity.this.getString(R.string.onealarm_canceled_fail), Toast.LENGTH_SHORT).show();
                    }
                });

        // Sent right after the request is issued, whatever its outcome.
        alarmService.notifyAlarmStop();
    }

    /**
     * start recording
     * set record beginning time
     */
    private void beginAlarmSession() {
        // Starts a fresh recording and timer. The shared alarmStartTime and the last upload time
        // are both set to now, so the elapsed display starts at zero.
        alarmService.recorder.startRecording();
        alarmService.notifyRecordStart();
        alarmStartTime = System.currentTimeMillis();
        alarmService.setLastUploadTime(alarmStartTime);
        alarmService.timer.start();
    }

    /**
     * start upload task
     * reset record state
     */
    private void stopRecordingSession() {
        // Starts the uploader thread and resets the record state. The recorder is not touched
        // here, so recording continues into state 1.
        alarmService.uploader.startThread();
        resetRecordState();
    }

    /**
     * job to finish current recording
     */
    private void scheduleTimeout() {
        // 1 * 60 * 1000 ms is one minute; after that, the shared finishTask stops the recording if
        // the alarm is still cancelled. If a new alarm starts first, stopRecordingAndUpload
        // removes the task.
        handler.postDelayed(finishTask, 1 * 60 * 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AlarmCenter.getInstance().removeObserver(this);
        // Setting isAlive to false keeps late network callbacks from opening dialogs on this page.
        // notifyPageOut is sent only if onBackPressed has not sent it already.
        isAlive = false;
        if (alarmStarted) {
            alarmService.notifyPageOut();
            alarmStarted = false;
        }
    }

    @Override
    public void onBackPressed() {
        // In state 3, the countdown is cancelled, which drops to state 0 without a notification.
        // In states 1 and 2, the alarm keeps going after the page closes, so a notification is
        // posted; tapping it reopens the host's alarm intent, or this activity if there is none,
        // with the alarm extra set.
        if (alarmService.getAlarmState() == 3) {
            cancelCountdown();
        } else if (alarmService.getAlarmState() == 1
                || alarmService.getAlarmState() == 2) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            Intent backIntent = new Intent(this, AlarmActivity.class);
            if (AlarmCenter.getInstance().getAlarmContext().getIntent() != null) {
                backIntent = AlarmCenter.getInstance().getAlarmContext().getIntent();
            }
            backIntent.putExtra("alarm", true);
            PendingIntent pIntent = PendingIntent.getActivity(this, 0, backIntent, 0);
            // An icon id of -1 from AlarmCenter means none was configured, so the bundled icons
            // are used instead.
            Notification.Builder builder = new Notification.Builder(this).setSmallIcon(AlarmCenter.getInstance().getSmallIconId() == -1 ? R.drawable.onealarm_notification_smallicon : AlarmCenter.getInstance().getSmallIconId())
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), AlarmCenter.getInstance().getLargeIconId() == -1 ? R.drawable.onealarm_notification_icon : AlarmCenter.getInstance().getLargeIconId()))
                    .setTicker(this.getString(R.string.onealarm_is_running))
                    .setContentTitle(getString(R.string.onealarm))
                    .setContentText(getString(R.string.onealarm_suc_back)).setContentIntent(pIntent);
            Notification notification = builder.getNotification();
            // FLAG_AUTO_CANCEL removes the notification when it is tapped, and FLAG_NO_CLEAR keeps
            // it through a clear-all.
            notification.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_NO_CLEAR;
            notificationManager.notify(1111, notification);
        }
        if (alarmStarted) {
            alarmService.notifyPageOut();
            alarmStarted = false;
        }
        // Unbinding the page lets a pending timeout still stop and upload the recording without
        // touching this activity's views.
        finishTask.setActivity(null);
        this.finish();
    }

}
