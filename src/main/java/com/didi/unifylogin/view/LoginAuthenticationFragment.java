/*
 * Drives the code-entry page of a multi-identity check, sent to the phone number held in the login
 * session. Once all digits are typed, the presenter's nextOperate runs; the presenter then calls
 * back into this fragment to show an invalid code, remaining attempts, a failed login or the "not
 * my info" dialog. The static remainingTimes is reset to 1 in initData and set by the presenter.
 * showLoginFailed reads it to decide whether to show the generic failure message.
 */
package com.didi.unifylogin.view;

import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.HandlerUtil;
import com.didi.sdk.view.dialog.FreeDialog;
import com.didi.sdk.view.dialog.FreeDialogParam;
import com.didi.unifylogin.base.presenter.PresenterContract;
import com.didi.unifylogin.presenter.VerifyPersonInfoPresenter;
import com.didi.unifylogin.presenter.ability.IVerifyPersonInfoPresenter;
import com.didi.unifylogin.store.LoginSession;
import com.didi.unifylogin.utils.KeyboardUtils;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.TrackEvent;
import com.didi.one.login.view.CodeInputView;
import com.didi.unifylogin.utils.phone.PhoneNumberUtils;

/**
 * 多重验证输入验证码界面
 */
public class LoginAuthenticationFragment extends VerifyCodeBaseFragment {

    /**
     * Static, so every instance of this page shares it; a value set on one visit lasts until
     * initData or setRemainingTimes replaces it.
     */
    private static int remainingTimes = 1;

    @Override
    protected PresenterContract initPresenter() {
        return createPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        titleView.setTitleStyle(context, 3, 30.0F);
        titleView.setLogoShow(false);
        titleView.setTitle(getString(R.string.login_unify_login_authentication));
        // The subtitle's format placeholder is filled with the cell number stored in the
        // LoginSession singleton.
        titleView.setSubTitle(String.format(getString(R.string.login_unify_login_authentication_subtitle),
                LoginSession.getInstance().getCell()));

        // Both start hidden, and showCodeInvalid later reveals the hint together with the "not my
        // info" link.
        contentView.setVisibility(View.GONE);
        hintView.setVisibility(View.GONE);

        //页面需要添加“不是我的信息”字样
        notMyInfoView.setText(String.format("%s?", getString(R.string.login_unify_login_not_my_info)));
        // The text is prepared now but stays hidden until a code is rejected.
        notMyInfoView.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);

        // The phone input type brings up the numeric keypad, and setDigists limits the characters
        // accepted to those in the resource string.
        codeInputView.setInputType(InputType.TYPE_CLASS_PHONE);
        codeInputView.setDigists(getString(R.string.login_unify_str_verification_digits));
        showKeyboard(codeInputView.getEditText(0));
        // Resets the shared counter so that a new visit does not inherit the count from an earlier
        // one.
        remainingTimes = 1;
    }

    @Override
    public void bindListeners() {
        codeInputView.setInputCompleteListener(new CodeInputView.InputCompleteListener() {
            @Override
            public void onInputComplete(String code) {
                // The scene is set before nextOperate so the presenter's next step runs under this
                // page's scene, not one set by another page.
                sceneController.setScene(currentScene);
                ((IVerifyPersonInfoPresenter) presenter).nextOperate();
                LoginLog.log(tag + " codeInputView onInputComplete, presenter nextOperate");
            }
        });

        notMyInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((IVerifyPersonInfoPresenter) presenter).handleNotMyInfo();
                //点击之后要清除输入框的文字
                codeInputView.clearCode();
                LoginLog.log(tag + " onClickNotMyInfo");

            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public LoginState getLoginState() {
        // Identifies this page as the multi-identity step of the login flow.
        return LoginState.STATE_MULTI_IDENTITY;
    }

    @Override
    protected IVerifyPersonInfoPresenter createPresenter() {
        // The presenter receives this fragment as its view, and the overrides below are the
        // callbacks it invokes.
        return new VerifyPersonInfoPresenter(this, context);
    }

    @Override
    public void showCodeInvalid() {
        // Revealing the hint here makes the text written by showRemainingTimes visible.
        super.showCodeInvalid();
        notMyInfoView.setVisibility(View.VISIBLE);
        hintView.setVisibility(View.VISIBLE);

        //添加埋点
        TrackEvent.track("pub_pas_login_authentication_invalid_sw");
    }

    /**
     * Left empty, so this page offers no resend entry; the voice-code, countdown and switch-login
     * callbacks below also do nothing here.
     */
    @Override
    public void showResendEntry() {
    }

    @Override
    public void showVoiceCodeEntry() {
    }

    @Override
    public void showRemainingTimes(int times) {
        // Returns early when hintView is null, so a call made while the view is not set up changes
        // nothing.
        if (hintView == null) {
            return;
        }
        // With times = 2, the failure format gets 2 in its placeholder; with 0 or any negative
        // value, the no-attempts text is shown instead.
        if (times > 0) {
            hintView.setText(String.format(getString(R.string.login_unify_login_verification_failed), times));
        } else {
            hintView.setText(getString(R.string.login_unify_login_verification_failed_no_times));
            hintView.setTextColor(Color.parseColor("#FF757575"));

            // With no attempts left, the code stored in the scene controller is cleared.
            sceneController.setCode("");

            //显示次数不足
            TrackEvent.track("pub_pas_login_authentication_notimes_sw");
        }
    }

    @Override
    public void setRemainingTimes(int times) {
        // This value, set by the presenter, is what showLoginFailed compares with 1.
        remainingTimes = times;
    }

    @Override
    public void startCountDown() {

    }

    @Override
    public void showNotMyInfoDialog() {
        //弹出一个弹窗
        final View view = LayoutInflater.from(context).inflate(R.layout.login_unify_dialog_not_my_information, null);
        TextView content = view.findViewById(R.id.dialog_not_my_information_title);
        Button cancel = view.findViewById(R.id.dialog_cancel);
        Button service = view.findViewById(R.id.contact_customer_service);
        // The dialog cannot be cancelled, so only its two buttons close it; it is docked at the
        // bottom at full width.
        final FreeDialog dialog = new FreeDialog.Builder(context)
                .setBackground(getResources().getDrawable(R.drawable.login_unify_custom_dialog_round_bg))
                .setContentView(view)
                .setCancelable(false)
                .setWindowParam(new FreeDialogParam.Window.Builder().setGravity(Gravity.BOTTOM).setWidth(ViewGroup.LayoutParams.MATCH_PARENT).build())
                .build();
        //取消按钮
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                //点击取消
                TrackEvent.track("pub_pas_login_authentication_notme_cancel_ck");
            }
        });
        //联系客服
        service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //需要联系客服
                PhoneNumberUtils.dial(context, "555 010 0199");
                // The dialog is closed after the dial request is sent.
                dialog.dismiss();
                //点击联系客服埋点
                TrackEvent.track("pub_pas_login_authentication_notme_cancel_service_ck");
            }
        });

        // The keyboard is hidden first, and the dialog is posted to show 100 ms later instead of
        // at once.
        KeyboardUtils.hideKeyboard(context, rootView);
        //延迟展示弹窗
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment manager is read when the delayed task runs, and the dialog is shown
                // without a tag.
                dialog.show(getFragmentManager(), null);
                //显示not my Info
                TrackEvent.track("pub_pas_login_authentication_notme_sw");
            }
        }, 100);
    }

    @Override
    public void stopCountDown() {

    }

    @Override
    public void showSwitchLoginEntry() {

    }

    @Override
    public void showLoginFailed() {
        super.showLoginFailed();
        // The generic error and its tracking event fire only while remainingTimes is still 1; if
        // the presenter has set it to 3, only the base handling runs.
        if (remainingTimes == 1) {
            showError(getString(R.string.login_unify_login_failed));
            //添加登录失败埋点
            TrackEvent.track("pub_pas_login_invalid_sw");
        }
    }
}
