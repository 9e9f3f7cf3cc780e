/*
 * Runs a practice run of the one-tap alarm flow. Tapping the start button runs a countdown whose
 * length comes from a remote config value. If the countdown ends without being cancelled, the
 * screen switches to a recording state with an elapsed-time clock. A chain of tips then walks the
 * user through the recording, emergency-contact and location rows, and CoverAnimationView dims
 * everything outside the highlighted band. Each tip's close handler moves the cover and shows the
 * next tip, a picked contact comes back through onActivityResult with request code 1, and a
 * completion dialog offers to run the practice again through resetUi or to leave the screen.
 */
package com.didi.sdk.onealarm;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.didi.commoninterfacelib.statusbar.StatusBarHelper;
import com.didi.sdk.onealarm.utils.ApolloConfigUtils;
import com.didi.sdk.onealarm.util.LocatePermissionUtils;
import com.didi.sdk.onealarm.utils.TimeFormatUtils;
import com.didi.sdk.onealarm.view.CircularProgressBar;
import com.didi.sdk.onealarm.view.CountdownButton;
import com.didi.sdk.view.dialog.AlertDialogFragment;
import com.didi.sdk.view.tips.TipsContainer;
import com.didi.sdk.view.tips.TipsView;

import java.util.Timer;
import java.util.TimerTask;

public class AlarmSimulationActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Wall-clock time when the record timer last started; the timer task subtracts it from the
     * current time to show elapsed time. It is static, so every instance of this activity shares
     * it.
     */
    private static long startTimeMillis;
    /**
     * Set by the countdown's cancel callback so that the end callback, which ValueAnimator also
     * calls after a cancel, skips the switch to the recording state; startProgress clears it
     * before each run.
     */
    private boolean progressCancelled = false;
    /**
     * Countdown length in seconds, default 0. The animator counts tenths of a second, so 5 seconds
     * gives values 0 to 50 over 5000 ms.
     */
    private int emergencyTimeSeconds = 0;
    /**
     * 1 before and during the countdown, 2 once the countdown completes; set back to 1 on rerun
     * and when the completed button is tapped.
     */
    private byte stage = 1;
    /**
     * 0 after resetUi, 1 once refreshContactState has run. onResume tests bit 1, so the location
     * row is refreshed on resume only after the tip chain has ended.
     */
    private int alarmState;
    private CountdownButton startStopButton;
    private CircularProgressBar progressBar;
    private TextView titleText, recordTimeText;
    private ImageView startStopAnimImage;
    private View recordImage, backView, recordLayout, descriptionView,countdownContainer;
    private Button addContactButton, openLocateButton;
    private AlertDialogFragment completeDialog;
    private ValueAnimator progressAnimator;
    private TipsContainer startTips,tipsContainer,backgroundTips;
    private Handler handler;
    private Runnable buttonAnimationRunnable;
    private AnimationSet buttonAnimationSet;
    /**
     * Guards the start-button pulse loop: the animation's end listener reposts it only while this
     * is false.
     */
    private boolean animationStopped;
    private Timer recordTimer;
    Animation tipScaleAnimation;
    private CoverAnimationView coverView;
    private View addContactContainer,scrollLayout,msgContentView,uploadPositionView;
    private TextView msgTipText,positionTipText,sendSmsDesText;
    private ImageView msgIcon,positionIcon;
    /**
     * Cleared in onDestroy so showCompleteDialog does not show a dialog fragment for a destroyed
     * activity.
     */
    private boolean isActive = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and status bar colour are set before super.onCreate so they apply when the window
        // is created.
        setTheme(R.style.GlobalActivityTheme);
        StatusBarHelper.setStatusBarColor(this, true, getResources().getColor(R.color.white));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onealarm_simulation);
        // Created on the main thread in onCreate, so posted tips and pulse restarts run on the UI
        // thread.
        handler = new Handler();

        backView = findViewById(R.id.onealarm_back);
        backView.setOnClickListener(this);
        startStopButton = (CountdownButton) findViewById(R.id.onealarm_start_stop_btn);
        startStopButton.setOnClickListener(this);
        scrollLayout = findViewById(R.id.onealarm_scroll_layout);
        progressBar = (CircularProgressBar) findViewById(R.id.circular_progressBar);
        titleText = (TextView) findViewById(R.id.onealarm_title);
        descriptionView = findViewById(R.id.onealarm_description);
        recordTimeText = (TextView) findViewById(R.id.onealarm_content_record_time);
        recordLayout = findViewById(R.id.onealarm_record_layout);
        msgContentView = findViewById(R.id.onealarm_msg_content);
        uploadPositionView = findViewById(R.id.onealarm_content_uploadposition);
        countdownContainer = findViewById(R.id.onealarm_countdown_container);
        msgTipText = (TextView) findViewById(R.id.onealarm_msg_tip);
        positionTipText = (TextView) findViewById(R.id.onealarm_position_tip);
        sendSmsDesText = (TextView) findViewById(R.id.onealarm_content_sendsms_des);
        msgIcon = (ImageView) findViewById(R.id.onealarm_msg_icon);
        positionIcon = (ImageView) findViewById(R.id.onealarm_position_icon);
        // Must run after the handler exists, because it posts the first start tip through it.
        initStartButtonAnimation();
        startRecordSoundAnimation();
        coverView = (CoverAnimationView) findViewById(R.id.onealarm_cover);


        addContactButton = (Button) findViewById(R.id.onealarm_add_emcontact);
        addContactContainer = findViewById(R.id.onealarm_add_emcontact_con);
        // Lets the user add a contact outside the tip chain; the result still arrives in
        // onActivityResult with request code 1.
        addContactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickContact();
            }
        });

        openLocateButton = (Button) findViewById(R.id.onealarm_open_locate_permission);
        openLocateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocatePermissionUtils.requestLocatePermission(AlarmSimulationActivity.this);
            }
        });
        // Built once; each tap on the start button in NORMAL state restarts this same animator
        // instance.
        setupProgressAnimator();
    }

    /**
     * Schedules a Timer that updates the elapsed-time text every second, starting one second after
     * the call. The field holds only the newest Timer, so stopRecordTimer can cancel only that
     * one.
     */
    void startRecordTimer() {
        startTimeMillis = System.currentTimeMillis();
        recordTimer = new Timer();
        // Shows zero at once, because the first tick comes only after a second.
        recordTimeText.setText("00:00:00");
        recordTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so the text update is handed to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String elapsed = TimeFormatUtils.formatDuration(System.currentTimeMillis() - startTimeMillis);
                        recordTimeText.setText(elapsed);
                    }
                });
            }
        }, 1000L, 1000L);
    }

    /**
     * Does nothing if no timer was ever started. Cancelling an already cancelled Timer has no
     * effect, so exitActivity and onDestroy may both call this.
     */
    void stopRecordTimer() {
        if (recordTimer == null) {
            return;
        }
        recordTimer.cancel();
    }

    /**
     * Plays the record-row scale animation and, when it ends, shows the first tip of the guide
     * chain.
     */
    private void animateRecordLayout() {
        Animation record = AnimationUtils.loadAnimation(this, R.anim.onealarm_record_layout_scale);
        recordLayout.startAnimation(record);
        record.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showRecordTip();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * During the countdown, clears a band from 92 dp above the countdown container's top down to
     * the screen height and dims the rest. It then replaces the start tip with the recall tip
     * anchored to the progress bar. With density 3 and a container top of 900 px, the band starts
     * at 900 - 276 = 624 px.
     */
    private void showRecallTip(){
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        coverView.setAboveEndY(countdownContainer.getTop() - dpToPx(92));
        coverView.setBelowStartY(screenHeight);
        coverView.setVisibility(View.VISIBLE);
        if (startTips != null) {
            startTips.dismiss();
        }
        tipsContainer = new TipsContainer(this);
        TipsView tip = new TipsView(getApplication());
        tip.setTips(getString(R.string.onealarm_tip_recallRequest));
        tipsContainer.show(tip, progressBar,
                1, 0);
    }

    /**
     * Moves the clear band onto the record row. The top starts at the scroll container's top, and
     * the bottom adds the row's getBottom, which is relative to the row's parent. Closing this tip
     * leads to the emergency-contact tip.
     */
    private void showRecordTip(){
        int scrollTop = scrollLayout.getTop();  //滚动容器顶部以上的内容由遮罩覆盖
        coverView.setAboveEndY(scrollTop);
        coverView.setBelowStartY(scrollTop + recordLayout.getBottom());
        // The setters only store values, so a redraw must be requested here; offsetCover redraws
        // by itself.
        coverView.invalidate();
        tipsContainer = new TipsContainer(this);
        final TipsView tip = new TipsView(getApplication());
        tip.setTips(getString(R.string.onealarm_tip_record));
        tip.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipsContainer.dismiss();
                showEmergencyContactTip();
            }
        });
        tipsContainer.show(tip, recordTimeText,
                2, 0);
    }

    /**
     * Slides the clear band from the record row down to the message row. The top moves by the gap
     * between the two rows' tops less a padding, and the bottom by the gap between their bottoms.
     * For example, record top 100, message top 300 and padding 20 move the top by 180. The text
     * depends on AlarmCenter's isAlarming, and closing the tip leads to checkEmergencyContact.
     */
    private void showEmergencyContactTip(){
        int padding = getResources().getDimensionPixelOffset(R.dimen.onealarm_permission_padding);
        int viewHeight = msgContentView.getTop() - padding -recordLayout.getTop();
        coverView.offsetCover(viewHeight,
                msgContentView.getBottom() - recordLayout.getBottom());
        String tipString;
        if (AlarmCenter.getInstance().isAlarming()) {
            tipString = getString(R.string.onealarm_has_emergency_contact);
        } else {
            tipString = getString(R.string.onealarm_no_emergency_contact);
        }
        tipsContainer = new TipsContainer(this);
        final TipsView tip = new TipsView(getApplication());
        tip.setTips(tipString);
        tip.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipsContainer.dismiss();
                checkEmergencyContact();
            }
        });
        tipsContainer.show(tip, msgContentView,
                2, 0);
    }

    /**
     * Slides the clear band from the message row to the location row in the same way, and closing
     * the tip ends the guide through onLocatePermissionResult. It is reached after a contact pick
     * and also directly when AlarmCenter already reports alarming.
     */
    private void showLocatePermissionTip(boolean setLocate) {
        coverView.offsetCover(uploadPositionView.getTop() - msgContentView.getTop(),
                uploadPositionView.getBottom() - msgContentView.getBottom());
        String tipString;
        if (LocatePermissionUtils.isLocatePermissionGranted(getApplicationContext())) {
            tipString = getString(R.string.onealarm_has_locate_permission);
        } else {
            tipString = getString(R.string.onealarm_has_locate_permission);
        }
        tipsContainer = new TipsContainer(this);
        final TipsView tip = new TipsView(getApplication());
        tip.setTips(tipString);
        tip.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipsContainer.dismiss();
                onLocatePermissionResult();
            }
        });
        tipsContainer.show(tip, uploadPositionView,
                2, 0);
    }

    /**
     * Posts the tip instead of showing it at once, so it is built on a later main-loop pass.
     * backgroundTips is kept so a tap in COMPLETE state can dismiss it.
     */
    private void showBackgroundTip() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                backgroundTips = new TipsContainer(AlarmSimulationActivity.this);
                TipsView tip = new TipsView(getApplication());
                tip.setTips(getString(R.string.onealarm_background));
                backgroundTips.show(tip, startStopButton,
                        1, 0);
            }
        });
    }

    /**
     * Switches the location row between granted (ok icon, upload text, open button hidden) and not
     * granted (fail icon, open-permission button shown). Called by refreshContactState and, after
     * the guide, by onResume.
     */
    private void updateLocateUi() {

        if (LocatePermissionUtils.isLocatePermissionGranted(getApplicationContext())) {
            positionIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.onealarm_red_ok));
            positionTipText.setText(R.string.onealarm_uploadposition);
            openLocateButton.setVisibility(View.GONE);
            positionTipText.setTextColor(getResources().getColor(R.color.simulation_tip_ok));
        } else {
            positionIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.onealarm_no_permission));
            positionTipText.setText(R.string.onealarm_simulation_no_gps_permission);
            openLocateButton.setVisibility(View.VISIBLE);
            positionTipText.setTextColor(getResources().getColor(R.color.simulation_tip_fail));
        }
    }

    /**
     * Loops the record-sound animation without end at constant speed; started once from onCreate.
     */
    private void startRecordSoundAnimation() {
        recordImage = findViewById(R.id.onealarm_record_image);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.onealarm_record_sound);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        recordImage.startAnimation(animation);
    }

    /**
     * Builds the start-button pulse, an alpha and scale set. Each time the set ends, its listener
     * reposts buttonAnimationRunnable after 500 ms, until animationStopped is set. The runnable
     * clears any running animation before starting the same set again.
     */
    private void initStartButtonAnimation() {
        startStopAnimImage = (ImageView) findViewById(R.id.onealarm_start_stop_btn_ani);

        buttonAnimationRunnable = new Runnable() {
            @Override
            public void run() {
                Log.d("xiaoming", " call animation");
                startStopAnimImage.clearAnimation();
                startStopAnimImage.startAnimation(buttonAnimationSet);
            }
        };

        // true makes both child animations use the set's interpolator.
        buttonAnimationSet = new AnimationSet(true);
        Animation alpha = AnimationUtils.loadAnimation(this, R.anim.onealarm_btn_alpha);
        Animation scale = AnimationUtils.loadAnimation(this, R.anim.onealarm_btn_scale);
        buttonAnimationSet.addAnimation(alpha);
        buttonAnimationSet.addAnimation(scale);
        buttonAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animationStopped) {
                    return;
                }
                Log.d("xiaoming", " repost animation");
                handler.postDelayed(buttonAnimationRunnable, 500L);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startStartButtonAnimation();
    }

    /**
     * Restarts the pulse and, 200 ms later, shows a new start tip above the animated image. Used
     * from onCreate through initStartButtonAnimation and from resetUi.
     */
    private void startStartButtonAnimation() {
        animationStopped = false;
        startStopAnimImage.startAnimation(buttonAnimationSet);
        if (startTips != null) {
            startTips.removeAllViews();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startTips = new TipsContainer(AlarmSimulationActivity.this);
                TipsView tips = new TipsView(getApplication());
                tips.setTips(getString(R.string.onealarm_simulation_btn_tip));
                startTips.show(tips, startStopAnimImage,
                        1, 0);
            }
        }, 200L);

        tipScaleAnimation = AnimationUtils.loadAnimation(this, R.anim.onealarm_btn_tip_scale);


    }


    /**
     * Ends the guide: hides the cover, asks for location permission only if it is still missing,
     * shows the background tip on the start button and refreshes both status rows.
     */
    private void onLocatePermissionResult() {
        coverView.setVisibility(View.GONE);
        if (!LocatePermissionUtils.isLocatePermissionGranted(getApplicationContext())) {
            LocatePermissionUtils.requestLocatePermission(this);
        }
        showBackgroundTip();
        refreshContactState();
    }

    /**
     * When AlarmCenter is not alarming, opens the contact picker and lets onActivityResult
     * continue to the location tip; otherwise goes straight to the location tip.
     */
    private void checkEmergencyContact() {
        if (!AlarmCenter.getInstance().isAlarming()) {
            pickContact();
        } else {
            showLocatePermissionTip(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the contact pick from pickContact. The location tip is shown before the null
        // check, so the guide continues even when the picker returns no data.
        if (requestCode == 1) {
            showLocatePermissionTip(false);
            if (data == null) {
                return;
            }
            msgIcon.setBackgroundDrawable(
                    getResources().getDrawable(R.drawable.onealarm_red_ok));
            msgTipText.setText(R.string.onealarm_send_sms_to_emc);
            String name = AlarmCenter.getInstance().getIntentInfo(data);
            // Puts the picked contact's name from AlarmCenter into the message description, or a
            // literal placeholder when that name is empty.
            sendSmsDesText.setText(String.format(getString(R.string.onealarm_emc_receive_msg), TextUtils.isEmpty(name) ? "xxx" : name));
            addContactContainer.setVisibility(View.GONE);
            // Hands the picked contact to AlarmCenter after the message row has been updated.
            AlarmCenter.getInstance().onIntent(data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Bit 1 is set only by refreshContactState. This covers returning from the system
        // permission screen after the guide.
        if ((alarmState & 1) == 1) {
            updateLocateUi();
        }
    }

    /**
     * Re-enables the start and back buttons and sets alarmState to 1 so that onResume keeps the
     * location row current. It then redraws both status rows. The message description is shown
     * only while AlarmCenter reports alarming.
     */
    private void refreshContactState() {
        if (AlarmCenter.getInstance().isAlarming()) {
            LocatePermissionUtils.isLocatePermissionGranted(this.getApplicationContext());
        }
        startStopButton.setEnabled(true);
        backView.setEnabled(true);
        alarmState = 1;
        sendSmsDesText.setVisibility(AlarmCenter.getInstance().isAlarming() ? View.VISIBLE : View.GONE);
        updateContactUi();
        updateLocateUi();
    }

    /**
     * Switches the message row between a contact present (ok icon, add-contact area hidden) and no
     * contact (fail icon, add-contact area shown), based on AlarmCenter's isAlarming.
     */
    private void updateContactUi() {
        if (AlarmCenter.getInstance().isAlarming()) {
            msgIcon.setBackgroundDrawable(
                    getResources().getDrawable(R.drawable.onealarm_red_ok));
            msgTipText.setText(R.string.onealarm_send_sms_to_emc);
            addContactContainer.setVisibility(View.GONE);
            msgTipText.setTextColor(getResources().getColor(R.color.simulation_tip_ok));
        } else {
            msgIcon.setBackgroundDrawable(
                    getResources().getDrawable(R.drawable.onealarm_no_permission));
            msgTipText.setText(R.string.onealarm_simulation_no_emergency_contact);
            addContactContainer.setVisibility(View.VISIBLE);
            msgTipText.setTextColor(getResources().getColor(R.color.simulation_tip_fail));
        }
    }

    /**
     * Back leaves the screen. The start button acts by its CountdownButton state. NORMAL begins
     * the countdown and switches to the alarm layout. PROGRESS cancels the countdown, which runs
     * the cancel callback and shows the completion dialog. COMPLETE shows the dialog and removes
     * the background tip.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.onealarm_back) {
            exitActivity();
        } else if (id == R.id.onealarm_start_stop_btn) {
            switch (startStopButton.getState()) {
                case NORMAL:
                    startStopAnimImage.setVisibility(View.INVISIBLE);
                    showRecallTip();
                    startProgress();
                    hideDescription();
                    showAlarmTriggeredUi();
                    break;
                case PROGRESS:
                    progressAnimator.cancel();
                    break;
                case COMPLETE:
                    stage = 1;
                    showCompleteDialog();
                    if (backgroundTips != null) {
                        backgroundTips.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads the countdown length and builds a linear animator that runs from 0 to ten steps per
     * second over that many seconds. With 0 seconds the duration is zero, and the update callback
     * pins the bar at 100 and skips the label, so it never divides by zero.
     */
    private void setupProgressAnimator() {
        // 进度条
        emergencyTimeSeconds = ApolloConfigUtils.getApolloIntConfig("emergency_time_switch", "length", 0);
        progressAnimator = ValueAnimator.ofInt(0, emergencyTimeSeconds * 10);
        progressAnimator.setDuration(emergencyTimeSeconds * 1000);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();

                if (emergencyTimeSeconds == 0) {
                    progressBar.setmProgress(100);
                } else {
                    // The value counts tenths of a second. With 5 s and value 23, progress is
                    // 23*100/5/10 = 46, and the label reads 5 - 23/10 = 3s.
                    int progress = value * 100 / (emergencyTimeSeconds) / 10;
                    progressBar.setmProgress(progress);
                    startStopButton.showProgress(emergencyTimeSeconds- value / 10 + "s"+"\n" + getString(R.string.onealarm_recallalarm));
                }

                Log.d("widthAnimation", "widthAnimation = " + value);
            }
        });
        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            // Runs after a natural finish and also after a cancel, which calls onAnimationCancel
            // first. progressCancelled decides whether to enter the recording state; the progress
            // bar is hidden either way.
            @Override
            public void onAnimationEnd(Animator animation) {
                if (tipsContainer != null) {
                    tipsContainer.dismiss();
                }
                if (!progressCancelled) {
                    startStopButton.showComplete();
                    // On a natural finish the button becomes the red "already safe" button, and
                    // the record row animates in to start the tip chain. The elapsed-time clock
                    // also starts.
                    stage = 2;
                    animateRecordLayout();
                    startRecordTimer();
                    startStopButton.setBackgroundResource(R.drawable.onealarm_btn_alarm_cancel);
                    startStopButton.setTextColor(Color.parseColor("#ff4653"));
                    startStopButton.setText(R.string.onealarm_alread_safe);
                }
                progressBar.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                startStopButton.showNormal();
                progressBar.setmProgress(0);
                showCompleteDialog();
                progressCancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * progressCancelled must be cleared before start; otherwise an earlier cancel would keep this
     * run from reaching the recording state.
     */
    private void startProgress() {
        progressBar.setVisibility(View.VISIBLE);
        progressCancelled = false;
        progressAnimator.start();
    }




    private void hideDescription() {
        descriptionView.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
    }

    /**
     * Stops the start-button pulse in three steps. animationStopped blocks the end listener from
     * reposting, removeCallbacks drops a restart already queued, and clearAnimation stops the
     * current run. Back stays disabled until refreshContactState or resetUi enables it again, and
     * the alarm rows are shown.
     */
    private void showAlarmTriggeredUi() {
        Log.d("xiaoming", " remove animation");
        backView.setEnabled(false);
        animationStopped = true;
        handler.removeCallbacks(buttonAnimationRunnable);
        startStopAnimImage.clearAnimation();
        titleText.setText(R.string.onealarm_title2);
        recordLayout.setVisibility(View.VISIBLE);
        msgContentView.setVisibility(View.VISIBLE);
        sendSmsDesText.setVisibility(View.VISIBLE);
        uploadPositionView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a non-cancelable dialog only while the activity is alive and not finishing. Rerun
     * restarts the elapsed clock and calls resetUi; close leaves the screen. completeDialog is
     * stored so both button handlers can dismiss it.
     */
    private void showCompleteDialog() {
        if (!isFinishing() && isActive) {
            AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(this);
            builder
                    .setIcon(R.drawable.common_dialog_icon_info)
                    .setCancelable(false)
                    .setMessage(getResources().getString(R.string.onealarm_simulation_complete)).setPositiveButton(R.string.onealarm_resimulation, new View.OnClickListener() {   //确认事件处理

                        @Override
                        public void onClick(View v) {
                            completeDialog.dismiss();
                            // Restarting stops the previous timer before calling startRecordTimer
                            // again.
                            stopRecordTimer();
                            startRecordTimer();
                            resetUi();
                        }
                    }).setPositiveDefault()
                    .setNegativeButton(R.string.onealarm_dialog_close, new View.OnClickListener() {  //取消事件处理
                        @Override
                        public void onClick(View v) {
                            completeDialog.dismiss();
                            exitActivity();
                        }
                    });
            completeDialog = builder.create();
            completeDialog.show(getSupportFragmentManager(), "AlarmActivity");
        }
    }

    /**
     * Leaves through the normal back handling and cancels the elapsed-time timer so it stops
     * updating the text.
     */
    private void exitActivity() {
        onBackPressed();
        stopRecordTimer();
    }


    /**
     * Returns the screen to its starting layout for a new practice run. The button goes back to
     * NORMAL and stage to 1, the cover and tips are removed and the alarm rows hidden, and the
     * button is restyled before the pulse and start tip restart. alarmState 0 keeps onResume from
     * updating the location row.
     */
    private void resetUi(){
        backView.setEnabled(true);
        alarmState = 0;
        stage = 1;
        startStopButton.setState(CountdownButton.State.NORMAL);
        coverView.setVisibility(View.GONE);
        if (tipsContainer != null) {
            tipsContainer.removeAllViews();
            tipsContainer.dismiss();
        }
        descriptionView.setVisibility(View.VISIBLE);
        titleText.setText(R.string.onealarm_title1);
        titleText.setVisibility(View.VISIBLE);
        sendSmsDesText.setVisibility(View.GONE);
        recordLayout.setVisibility(View.GONE);
        msgContentView.setVisibility(View.GONE);
        uploadPositionView.setVisibility(View.GONE);
        msgTipText.setText(R.string.onealarm_send_sms_to_emc);
        positionTipText.setText(R.string.onealarm_uploadposition);
        addContactContainer.setVisibility(View.GONE);
        openLocateButton.setVisibility(View.GONE);
        startStopButton.setTextColor(Color.parseColor("#ffffff"));
        startStopButton.setBackgroundResource(R.drawable.onealarm_btn_alarm);
        startStopButton.setText(getResources().getString(R.string.onealarm_onealarm_confirm));
        startStartButtonAnimation();
    }


    /**
     * Opens the system contact picker; the result returns to onActivityResult with request code 1.
     */
    private void pickContact() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, showCompleteDialog shows nothing. The timer is cancelled so its task stops
        // posting updates for this activity.
        isActive = false;
        stopRecordTimer();
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 1.75 gives 17.5 + 0.5 = 18 px.
     */
    private int dpToPx(float dp) {
        float pixelDensity = getResources().getDisplayMetrics().density;
        return (int) (dp * pixelDensity + 0.5f);
    }
}
