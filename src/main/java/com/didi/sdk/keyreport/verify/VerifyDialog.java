/*
 * Bottom-anchored verification prompt that asks the user to confirm a report with two buttons, a
 * close icon and a countdown, then submits the answer. show() builds the views on first display,
 * applies day or night styling from the parameter and starts the countdown, and onShow stamps the
 * start time. Every outcome goes through submitResult, which stores the result code and elapsed
 * time in the parameter. It then logs tracking events around an asynchronous network submit and
 * dismisses the dialog. onDismiss reports the last result to the callback and resets it.
 */
package com.didi.sdk.keyreport.verify;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.tools.CommonUtil;
import com.didi.sdk.keyreport.tools.ReportNetHelper;
import com.didi.sdk.keyreport.unity.VerificationEventParam;
import com.didi.sdk.keyreport.unity.VerificationEventResult;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class VerifyDialog extends Dialog implements DialogInterface.OnDismissListener,
        DialogInterface.OnShowListener, View.OnClickListener {
	/**
	 * Shared by every instance: the countdown length in milliseconds, and the seconds figure shown
	 * before the first tick.
	 */
	private static long timeout = 12000;
    private Activity activity = null;
    private TextView leftButton = null;
    private TextView rightButton = null;
    private TextView titleView = null;
    private ImageView closeView = null;
    private ImageView titleImage = null;
    // 结果码：按钮的 code，关闭图标 4，倒计时结束 5，超时 6；-1 表示未提交
    private int result = -1;
    /**
     * Source of button texts and codes, theme flags and tracking fields; submitResult also writes
     * duration and result into it.
     */
    private VerificationEventParam param;
    private Callback callback;
    private long startTime = 0;
    GradientDrawable background = null;
    private CountDownTimer countDownTimer;
    
    public VerifyDialog(Activity activity, VerificationEventParam param) {
        super(activity, R.style.verifyDialog);
        this.activity = activity;
        this.param = param;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // 使用ViewGroup.LayoutParams，以便Dialog 宽度充满整个屏幕
        lp.width =  ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The assignment replaces any flags already in the attributes with this one; a
        // non-focusable window leaves key input with the window behind it.
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        getWindow().getAttributes().windowAnimations = R.style.verifyDialog;
        setCanceledOnTouchOutside(false);
        setOnDismissListener(this);
        setOnShowListener(this);
        initViews();
    }


    private void initViews() {
        View contentView = LayoutInflater.from(activity).inflate(
                R.layout.report_map_verify_dialog, null);
        setContentView(contentView);
        leftButton = (TextView) contentView
                .findViewById(R.id.left_button);
        rightButton = (TextView) contentView
                .findViewById(R.id.right_button);
        closeView = (ImageView) contentView.findViewById(R.id.close_image_view);
        titleImage = (ImageView) contentView.findViewById(R.id.title_image_view);
        titleView = (TextView) contentView.findViewById(R.id.title_content_name);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
        // The root view's background must be a GradientDrawable, because applyTheme recolors it in
        // place and the cast fails otherwise.
        background = (GradientDrawable) contentView.getBackground();

        // The timer runs timeout plus one second, 13000 ms by default, in 1000 ms steps. Each tick
        // shows the whole seconds left by integer division, so 5400 ms left shows 5s, and
        // finishing submits code 5.
        countDownTimer = new CountDownTimer(timeout + 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (leftButton != null)
                    leftButton.setText(param.getLeftButton(getContext()).text + "(" + (millisUntilFinished / 1000) + "s)");
            }

            @Override
            public void onFinish() {
                submitResult(5);
            }
        };
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.left_button) {
            // Button presses notify the callback's onSubmit before submitting; the close icon
            // submits code 4 without that notice.
            if (callback != null)
                callback.onSubmit(param.getLeftButton(getContext()).code);
            submitResult(param.getLeftButton(getContext()).code);
        } else if (view.getId() == R.id.right_button) {
            if (callback != null)
                callback.onSubmit(param.getRightButton(getContext()).code);
            submitResult(param.getRightButton(getContext()).code);
        } else if (view.getId() == R.id.close_image_view) {
            submitResult(4);
        }
    }

    private void submitResult(int result) {
        // Duration is measured from the start time set in onShow.
        param.duration = (int) (System.currentTimeMillis() - startTime);
        this.result = result;
        param.result = this.result;
        VerifyTracker.trackBegin(param);
        // The submit is asynchronous; its end event records 1 on success and 2 on failure, and may
        // arrive after the dialog is gone.
        ReportNetHelper.submitVerification(getContext(), param, new RpcService.Callback<VerificationEventResult>() {
            @Override
            public void onSuccess(VerificationEventResult verificationEventResult) {
                VerifyTracker.trackEnd(param, verificationEventResult, 1);
            }

            @Override
            public void onFailure(IOException e) {
                VerifyTracker.trackEnd(param, null, 2);
            }
        });
        // Dismissal, and with it the callback's onDismiss and the timer cancel, happens only while
        // the activity exists and is not finishing.
        if (activity != null && !activity.isFinishing())
            dismiss();
    }
    
    private void applyTheme(boolean nightModel) {
        // Title and button texts are overwritten only when non-empty, so empty values keep the
        // layout's defaults.
        if (!TextUtils.isEmpty(param.mDialogTitilValue)) {
            titleView.setText(param.mDialogTitilValue);
        }
        if(!TextUtils.isEmpty(param.getLeftButton(getContext()).text))
            leftButton.setText(param.getLeftButton(getContext()).text + "(" +  (timeout / 1000) + "s)");
        if(!TextUtils.isEmpty(param.getRightButton(getContext()).text))
            rightButton.setText(param.getRightButton(getContext()).text);
        titleImage.setImageResource(CommonUtil.getReportIconRes(param.isNightMode, String.valueOf(param.mType)));
        // Each nightModel choice picks a night or day resource; the icon instead follows
        // param.isNightMode, which show also passes in as nightModel.
        background.setColor(getContext().getResources().getColor(nightModel ? R.color.driver_key_report_road_night_bg : R.color.driver_key_report_road_bg));
        rightButton.setTextColor(getContext().getResources().getColor(nightModel ? R.color.driver_key_report_button_night_text_color : R.color.driver_key_report_button_text_color));
        rightButton.setBackgroundResource(nightModel ? R.drawable.driver_report_night_submit_agree_or_not_button_selector : R.drawable.driver_report_submit_agree_or_not_button_selector);
        leftButton.setBackgroundResource(nightModel ? R.drawable.driver_report_night_submit_agree_or_not_button_selector : R.drawable.driver_report_submit_agree_or_not_button_selector);
        leftButton.setTextColor(getContext().getResources().getColor(nightModel ? R.color.driver_key_report_button_night_text_color : R.color.driver_key_report_button_text_color));
        titleView.setTextColor(getContext().getResources().getColor(nightModel?  R.color.driver_key_report_title_night_text_color : R.color.driver_key_report_title_text_color));
        closeView.setImageResource(nightModel? R.drawable.driver_report_verify_dialog_night_close :R.drawable.driver_report_verify_dialog_day_close);
    }

    public void setParam(VerificationEventParam param) {
    	this.param = param;
    }
    
    @Override
    public void show() {
        // super.show runs onCreate on first display, which builds the views and the timer that
        // applyTheme and start rely on, so this order must be kept.
        super.show();
        applyTheme(param.isNightMode);
        countDownTimer.start();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (callback != null)
            callback.onDismiss(this.result);
        if (countDownTimer != null)
            countDownTimer.cancel();
        // Resetting to -1 means a later dismissal with no submit, such as a back press, reports
        // -1.
        this.result = -1;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        startTime = System.currentTimeMillis();
        if (callback != null)
            callback.onShow();
        VerifyTracker.trackShow(param);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * The argument is ignored; code 6 is submitted only while the dialog is showing, so a call
     * after dismissal does nothing.
     */
    public void onTimeout(int timeout) {
    	if (!isShowing())
            return;
    	submitResult(6);
    }


}
