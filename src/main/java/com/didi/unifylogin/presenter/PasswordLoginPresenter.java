/*
 * Drives the password login screen. It picks which alternative login the switch button offers,
 * sends the password sign-in request, and reacts to each server outcome. onStart sets
 * suggestedLoginType from data in the messenger, and onSwitchLoginType later acts on that value.
 * When the server demands a captcha, captchaPending is raised and the password stays in the
 * messenger, so onResumeFromCaptcha can resend it once the captcha fragment reports a pass.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.StringHelper;
import com.didi.sdk.view.dialog.CommonDialog;
import com.didi.unifylogin.api.LoginApi;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.SignInByPasswordParam;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.net.pojo.response.GateKeeperResponse;
import com.didi.unifylogin.base.presenter.BasePresenter2;
import com.didi.unifylogin.base.view.dialog.DialogAction;
import com.didi.unifylogin.onekey.OneKeyLoginHelper;
import com.didi.unifylogin.presenter.contract.PasswordLoginContract;
import com.didi.unifylogin.store.LoginSession;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.PasswordEncoder;
import com.didi.unifylogin.utils.TrackEvent;
import com.didi.unifylogin.utils.callback.LoginNetCallback;
import com.didi.unifylogin.view.CaptchaFragment;
import com.didi.unifylogin.view.contract.PasswordLoginView;
import com.google.gson.JsonArray;

public class PasswordLoginPresenter extends BasePresenter2<PasswordLoginView>
        implements PasswordLoginContract {

    private static LoginState defaultState = LoginState.STATE_PASSWORD;

    /**
     * Set only when the server demanded a captcha. It is cleared on every resume, whether or not a
     * retry ran, so a later resume cannot resend the password again.
     */
    private boolean captchaPending = false;

    /**
     * 切换登录方式按钮对应的类型：1 验证码，2 人脸，3 一键登录
     */
    private int suggestedLoginType = 0;

    public PasswordLoginPresenter(PasswordLoginView $view,
                                  Context $context) {
        super($view, $context);
    }

    @Override
    public void onForgetPassword() {
        // Also reached from the forgotten-password choice in the 41020 dialog; the password field
        // is cleared after the state change.
        setScene(LoginScene.SCENE_FORGETPWD);
        onLoginState(LoginState.STATE_CODE);
        new TrackEvent("pub_newlogin_paswrdinput_foggetpas_ck").send();
        view.setPasswordText("");
    }

    @Override
    public void onResumeFromCaptcha() {
        // All three must hold: a captcha was requested, the captcha fragment's static flag says it
        // passed, and a password is still stored. If captchaPassed is false, nothing is sent.
        if (captchaPending && CaptchaFragment.captchaPassed && !StringHelper.isEmpty(messenger.getPassword())) {
            loginByPassword(messenger.getPassword());
        }
        captchaPending = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        String btnText = null;
        // Priority order: a face description with text wins and gives type 2. Failing that, a
        // backup entry with text and a valid login type is taken, but only login type 16 sets a
        // button, with type 3. Only then is code login tried, giving type 1 when enabled. If a
        // backup entry qualifies but its type is not 16, the code-login branch is skipped: btnText
        // stays null and suggestedLoginType keeps its previous value.
        if (messenger.getFaceDes() != null && !StringHelper.isEmpty(messenger.getFaceDes().text)) {
            btnText = messenger.getFaceDes().text;
            suggestedLoginType = 2;
        } else if ((messenger.getBackUpEntry() != null) && !TextUtils.isEmpty(messenger.getBackUpEntry().text) && GateKeeperResponse.isValidLoginType(messenger.getBackUpEntry().login_type)) {
            if (messenger.getBackUpEntry().login_type == 16) {
                btnText = messenger.getBackUpEntry().text;
                suggestedLoginType = 3;
            }
        } else if (LoginApi.isShowCodeLogin()) {
            btnText = context.getString(R.string.login_unify_login_by_code);
            suggestedLoginType = 1;
        }
        // Receives null when no alternative applies.
        view.setSwitchLoginText(btnText);
    }

    @Override
    public void loginByPassword(String ticket) {
        view.showLoadingView();
        setScene(LoginScene.SCENE_PWD_LOGIN);
        // The ticket argument is stored as the password first, so a captcha retry can read it back
        // from the messenger.
        messenger.setPassword(ticket);

        SignInByPasswordParam param = new SignInByPasswordParam(context, getSceneId())
                .setCell(messenger.getCell());
        // With encryption on, the request carries the encrypted password and encrypt flag 1;
        // otherwise the plain text is sent.
        if (LoginApi.isPasswordEncrypt()) {
            param.setEncrypt(1).setPassword(PasswordEncoder.encrypt(context, messenger.getPassword()));
        } else {
            param.setPassword(messenger.getPassword());
        }
        JsonArray array = new JsonArray();
        // -1 means the role is unset, so the array holds zero to two entries.
        if (LoginApi.getFirstRole() != -1) {
            array.add(LoginApi.getFirstRole());
        }
        if (LoginApi.getSecondRole() != -1) {
            array.add(LoginApi.getSecondRole());
        }
        param.setRoles(array);
        LoginModel.getNet(context).signInByPassword(param, new LoginNetCallback<BaseLoginSuccessResponse>(view, this, false) {

            @Override
            protected boolean checkResponse(BaseLoginSuccessResponse response) {
                // Every response is tracked with its errno before branching.
                new TrackEvent("pub_newlogin_paswrdinput_result_sw")
                        .add("errno", response.errno)
                        .send();
                switch (response.errno) {
                    case 0:     //登录成功
                        LoginSession.getInstance().setLoginInfo(response.getLoginInfo());
                        handleLoginSuccess(response);
                        return true;
                    case 41002: // 需进行人机识别
                        view.hideLoading();

                        // Clears any pending next state and records the cell the captcha is for
                        // before moving to the captcha state. captchaPending then lets
                        // onResumeFromCaptcha retry.
                        messenger.setNextState((LoginState) null);
                        messenger.setCaptchaCell(messenger.getCell());

                        onLoginState(LoginState.STATE_CAPTCHA);
                        captchaPending = true;

                        return true;
                    case 40004:
                        // Hands the server's error text to the view and counts the response as
                        // handled.
                        view.hideLoading();
                        ((PasswordLoginView) view).showAccountNotExist(response.error);
                        return true;
                    case 41020:
                        // Clears the password field and offers three choices: switch to code
                        // login, enter the forgotten-password flow, or cancel. Returns true, so
                        // the callback treats the response as handled.
                        view.hideLoading();
                        ((PasswordLoginView) view).setPasswordText("");
                        ((PasswordLoginView) view).showChoiceDialog(view.getHostActivity(), null, response.error,
                                new DialogAction(context.getString(R.string.login_unify_switch_code_login), new CommonDialog.OnActionListener() {
                                    @Override
                                    public void onAction(CommonDialog dialog, View view) {
                                        dialog.dismiss();
                                        // Uses the same scene and state change as picking code
                                        // login from the switch button.
                                        setScene(LoginScene.SCENE_CODE_LOGIN);
                                        onLoginState(LoginState.STATE_CODE);
                                    }
                                }),
                                new DialogAction(context.getString(R.string.login_unify_switch_forget_pwd), new CommonDialog.OnActionListener() {
                                    @Override
                                    public void onAction(CommonDialog dialog, View view) {
                                        dialog.dismiss();
                                        onForgetPassword();
                                    }
                                }),
                                new DialogAction(context.getString(R.string.login_unify_switch_cancel), new CommonDialog.OnActionListener() {
                                    @Override
                                    public void onAction(CommonDialog dialog, View view) {
                                        dialog.dismiss();
                                    }
                                }));
                        return true;
                    default:         //登录失败
                        // Unlisted errnos clear the field, send a failure event with the errno and
                        // return false to the callback.
                        view.hideLoading();
                        ((PasswordLoginView) view).setPasswordText("");
                        new TrackEvent("tone_p_x_login_fail_sw")
                                .add("errno", response.errno)
                                .send();
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onSwitchLoginType() {
        // Acts on the value set in onStart; 0 or any other value does nothing here except clear
        // the password field below.
        switch (suggestedLoginType) {
            case 1:
                setScene(LoginScene.SCENE_CODE_LOGIN);
                onLoginState(LoginState.STATE_CODE);
                new TrackEvent("tone_p_x_login_pw_sms_ck").send();
                break;
            case 2:
                setScene(LoginScene.SCENE_FACE_LOGIN);
                onLoginState(LoginState.STATE_PRE_FACE);
                TrackEvent.track("tone_p_x_login_face_ck");
                break;
            case 3:
                view.showLoading(null);
                // Loading is shown before the one-key login starts, and the helper is given the
                // view.
                OneKeyLoginHelper.startLogin(view, context);
                break;
            default:
                break;
        }
        // Runs for every branch, including the default.
        view.setPasswordText("");
    }

}
