/*
 * Driver password login screen: the password is checked and sent through the inherited
 * loginByPassword for the phone held in PhoneHistory. onLoginResult routes the reply by errno. It
 * can ask for a role and retry, send the host to another state via ActivityResultListener, switch
 * to SMS verification, or finish login, optionally after a further-auth listener accepts the
 * token. requestSmsCode turns the SMS reply into host transitions that carry a verification type.
 * showLoading opens a dialog and onLoginFailed closes it on every finished path, success included.
 */
package com.didi.one.login.fullpagedriver;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.one.login.ActionCallback;
import com.didi.one.login.ActivityResultListener;
import com.didi.one.login.LoginFacade;
import com.didi.one.login.fullpagedriver.base.CodeBaseFragment;
import com.didi.one.login.fullpagedriver.base.PasswordLoginBaseFragment;
import com.didi.one.login.log.LoginLogger;
import com.didi.one.login.model.PasswordParam;
import com.didi.one.login.model.ResponseInfo;
import com.didi.one.login.publiclib.R;
import com.didi.one.login.store.Callback;
import com.didi.one.login.store.FurtherAuthListener;
import com.didi.one.login.store.LoginResultCallback;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.util.OmegaTracker;
import com.didi.one.login.util.PasswordRules;
import com.didi.one.login.util.PhoneHistory;
import com.didi.one.login.view.DialogHelper;
import com.didi.sdk.util.ToastHelper;

import java.util.HashMap;
import java.util.Map;

public class PasswordLoginDriverFragment extends PasswordLoginBaseFragment {

    /**
     * Role type picked in the role dialog; it is null until then and goes into each PasswordParam
     * built afterwards.
     */
    private String selectedRole;

    @Override
    public void onAttach(Context context) {
        Log.d("PwdLoginFrag4Driver", "onAttach");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("PwdLoginFrag4Driver", "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("PwdLoginFrag4Driver", "onCreateView");
        LoginLogger.log("PasswordLoginFragment4Driver ----------> onCreateView");
        View rootView = inflater.inflate(R.layout.one_login_layout_f_pwd_login_full_page_driver, container,false);

        // initViews from the base class binds the listed views into inherited fields such as
        // passwordInput, passwordToggleIcon and otherLoginButton.
        initViews(rootView, R.id.actv_phone_number, R.id.login_phone_password, R.id.tv_forget, R.id.tv_login, R.id.iv_pwd_mode);

        // The toggle icon starts hidden and is shown only while the password field has focus (see
        // PasswordFocusListener).
        passwordToggleIcon.setVisibility(View.GONE);

        PasswordFocusListener focusListener = new PasswordFocusListener();
        passwordInput.setOnFocusChangeListener(focusListener);

        View back = rootView.findViewById(R.id.pwd_image_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAdded()) {
                    LoginLogger.log("PasswordLoginFragment4Driver back button click");
                    // Any exception thrown by onBackPressed is logged and swallowed instead of
                    // propagating.
                    try {
                        getActivity().onBackPressed();
                    } catch (Exception e) {
                        LoginLogger.log("PasswordLoginFragment4Driver back button click has exception!");
                    }
                }
            }
        });

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.d("PwdLoginFrag4Driver", "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        LoginLogger.log("PasswordLoginFragment4Driver ----------> onViewCreated");

        Bundle bundle = getArguments();
        if (null != bundle) {
            // A true key_auto_login_by_pw argument logs in at once, without the password checks
            // done in onOtherLoginClick.
            boolean autoLoginByPW = bundle.getBoolean("key_auto_login_by_pw", false);
            LoginLogger.log("PasswordLoginFragment4Driver autoLogin:" + autoLoginByPW);
            if (autoLoginByPW) {
                // The flag is removed from the arguments bundle, which outlives the view, so a
                // recreated view does not log in a second time.
                bundle.remove("key_auto_login_by_pw");
                loginByPassword();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private boolean validatePassword() {
        // The password must be non-empty and pass PasswordRules.isValid; each failure shows its
        // own toast and stops the login.
        String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastHelper.showError(appContext, R.string.one_login_str_password_empty);
            return false;
        }

        if (!PasswordRules.isValid(password)) {
            ToastHelper.showError(appContext, R.string.one_login_str_phone_password_error);
            return false;
        }

        return true;
    }

    @Override
    protected void onLoginClick() {
        // Starts SMS identity verification rather than a password login: it records the
        // forget-click event, shows the loading dialog and requests a code, and requestSmsCode's
        // callbacks close the dialog.
        OmegaTracker.trackEventWithoutParams("tone_d_x_fulllogin_foget_ck");
        showLoading("");
        requestSmsCode(CodeBaseFragment.VerificationType.VERITY_IDENTITY_FOR_DRIVER);
    }

    @Override
    protected void onOtherLoginClick() {
        // The password login itself: it is skipped when detached, then the password is validated
        // and sent through loginByPassword; the role picker calls back into this method to retry.
        if (!isAdded()) {
            LoginLogger.log("PasswordLoginFragment4Driver login !isAdded");
            return;
        }

        if (!validatePassword()) {
            return;
        }

        PasswordRules.setAccount(passwordInput.getText().toString());
        loginByPassword();
    }

    @Override
    protected PasswordParam buildPasswordParam(String token, String uid) {
        // Passes an empty string in the fifth slot and the selected role last; before any role is
        // chosen, selectedRole is null.
        return PasswordParam.createWithSelected(appContext,
                PhoneHistory.getPhone(), token, uid, "", this.selectedRole);
    }

    @Override
    protected void showLoading(String loadingMsg) {
        super.showLoading(loadingMsg);
        // Adds DialogHelper's dialog on top of the base class's loading state; onLoginFailed
        // dismisses it again.
        DialogHelper.showDialog(getActivity(), loadingMsg, false);
    }

    @Override
    protected void onLoginFailed() {
        // Acts as the general stop-loading step and is called on success paths too, not only on
        // failures.
        super.onLoginFailed();
        DialogHelper.dismissDialog();
    }

    @Override
    protected void onLoginResult(ResponseInfo loginResponse) {
        super.onLoginResult(loginResponse);

        // errno is parsed from the response string. The tracking event sends status 1 only for 0;
        // for example, errno -418 gives status 0 and reason -418.
        int errno = Integer.valueOf(loginResponse.getErrno());

        Map<String, Object> params = new HashMap<>();
        params.put("status", errno == 0 ? 1 : 0);
        params.put("reason", errno);
        OmegaTracker.trackEvent("tone_d_x_fulllogin_login_ck", params);

        switch (errno) {
            // On -460 the role picker stores the chosen role and reruns onOtherLoginClick, which
            // revalidates the password and logs in again with selectedRole set.
            case -460:
                onLoginFailed();

                final RoleSelectDialogFragment roleSelectDialogFragment = new RoleSelectDialogFragment();
                roleSelectDialogFragment.setTitle(appContext.getString(R.string.one_login_str_choose_identity));
                roleSelectDialogFragment
                        .setOnRoleSelectedListener(new RoleSelectDialogFragment.OnRoleSelectedListener() {
                            @Override
                            public void onRoleSelected(RoleSelectDialogFragment.RoleItem role) {
                                LoginStore.getInstance().setDoubleIdentity(true);
                                LoginStore.getInstance().setRole(role.code);
                                selectedRole = role.type;
                                LoginLogger.log("PasswordLoginFragment4Driver double identity role:" + role.type);
                                onOtherLoginClick();
                            }
                        });
                roleSelectDialogFragment.show(getActivity().getSupportFragmentManager(), "popup");
                break;
            // 1003 sends the host state 3 and result 5 with key_next_state 3; the log names the
            // target as the captcha fragment.
            case 1003:
                onLoginFailed();
                if (getActivity() instanceof ActivityResultListener) {
                    ActivityResultListener resultListener = (ActivityResultListener) getActivity();
                    Bundle data = new Bundle();
                    data.putInt("key_next_state", 3);
                    LoginLogger.log("PasswordLoginFragment4Driver transform captchaFragment");
                    resultListener.onActivityResult(
                            3,
                            5,
                            data);
                }
                break;
            // -418 shows the server message, then starts SMS identity verification through
            // onLoginClick.
            case -418:
                onLoginFailed();
                ToastHelper.showInfo(appContext, loginResponse.getError());
                onLoginClick();
                break;
            // -425 leaves the loading dialog open, since onLoginFailed is not called here, and
            // requests a password-verification SMS code; the SMS callbacks close the dialog.
            case -425:
                requestSmsCode(CodeBaseFragment.VerificationType.VERIFY_PASSWORD_FOR_DRIVER);
                break;
            case 0:
                Log.i("jlhlyby", "uid:" + LoginFacade.getCountryCode());

                // For errno 0 the cache directory is checked against the stored phone before any
                // further auth runs.
                LoginStore.checkCacheDirName(PhoneHistory.getPhone());
                FurtherAuthListener listener = LoginStore.getInstance().getFurtherAuthListener();
                // With a further-auth listener, login counts only once that listener accepts the
                // token; a failure there clears token, user info and identity.
                if (listener != null) {
                    listener.onFurtherAuth(LoginStore.getToken(), new LoginResultCallback() {
                        @Override
                        public void onSuccess() {
                            onLoginFailed();
                            ToastHelper.showInfo(appContext, R.string.one_login_str_login_success);

                            LoginStore.getInstance().setPasswordSet(true);

                            // The callback is asynchronous, so the host is reached only while the
                            // fragment is attached and the activity implements ActionCallback.
                            if (isAdded() && getActivity() instanceof ActionCallback) {
                                ((ActionCallback) getActivity()).onComplete();
                            }
                        }

                        @Override
                        public void onFailure(int errno, String error) {
                            onLoginFailed();

                            LoginStore.getInstance().clearToken();
                            LoginStore.getInstance().clearUserInfo();
                            LoginStore.getInstance().clearIdentity();

                            // The server message is shown when present, otherwise the generic
                            // failure string.
                            if (!TextUtils.isEmpty(error)) {
                                ToastHelper.showInfo(appContext, error);
                            } else {
                                ToastHelper.showError(appContext, R.string.one_login_str_login_fail);
                            }
                        }
                    });
                } else {
                    onLoginFailed();
                    ToastHelper.showInfo(appContext, R.string.one_login_str_login_success);

                    LoginStore.getInstance().setPasswordSet(true);

                    if (isAdded() && getActivity() instanceof ActionCallback) {
                        ((ActionCallback) getActivity()).onComplete();
                    }
                }
                break;
            default:
                onLoginFailed();
                // Any other errno shows the server text and keeps the user on the password screen.
                ToastHelper.showInfo(appContext, loginResponse.getError());
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 请求sms code
     */
    private void requestSmsCode(final CodeBaseFragment.VerificationType type) {
        // Requests a code for the stored phone and forwards type to the host, so the next screen
        // knows which verification it serves. Each successful reply first closes the loading
        // dialog.
        LoginStore.getInstance()
                .fetchSmsCodeAlt(appContext, PhoneHistory.getPhone(), 0, new Callback<ResponseInfo>() {
                    @Override
                    public void onSuccess(ResponseInfo smsCode) {
                        onLoginFailed();
                        int errno;
                        // A missing errno becomes -101, which matches no case, so it takes the
                        // default route to the code screen.
                        if (smsCode.getErrno() == null) {//没有该errno 用来表示非法状态
                            errno = -101;
                        } else {
                            errno = Integer.valueOf(smsCode.getErrno());
                        }

                        // Transitions happen only while attached to a host that implements
                        // ActivityResultListener; otherwise the reply is dropped once the dialog
                        // is closed.
                        if (isAdded() && getActivity() instanceof ActivityResultListener) {
                            ActivityResultListener listener = (ActivityResultListener) getActivity();

                            switch (errno) {
                                // -321 and the default case behave alike: both open the code
                                // screen (3, 1) and then show any server message.
                                case -321://跳到验证码fragment
                                    Bundle data = new Bundle();
                                    data.putSerializable("key_code_verification_type", type);
                                    listener
                                            .onActivityResult(
                                                    3, 1,
                                                    data);
                                    if (!TextUtils.isEmpty(smsCode.getError())) {//显示后端返回的错误消息
                                        ToastHelper.showMessage(appContext, smsCode.getError());
                                    }
                                    break;
                                // 0 confirms the code was sent and opens the code screen with the
                                // verification type.
                                case 0:
                                    ToastHelper.showInfo(appContext, R.string.one_login_str_send_already);
                                    data = new Bundle();
                                    data.putSerializable("key_code_verification_type", type);
                                    listener.onActivityResult(
                                            3,
                                            1,
                                            data);
                                    break;
                                // 1002 opens the code screen with voice verification offered. An
                                // empty server message is replaced by the default voice-check
                                // string, which becomes key_voice_tip.
                                case 1002:
                                    if (TextUtils.isEmpty(smsCode.getError())) {
                                        smsCode.setError(getString(R.string.one_login_str_didi_voice_check));
                                    }
                                    data = new Bundle();
                                    data.putBoolean("key_show_voice", true);
                                    data.putString("key_voice_tip", smsCode.getError());
                                    data.putSerializable("key_code_verification_type", type);
                                    listener
                                            .onActivityResult(
                                                    3, 1,
                                                    data);
                                    break;
                                // 1003 goes to state 3, result 5 with key_next_state 1, unlike the
                                // value 3 sent from onLoginResult.
                                case 1003:
                                    data = new Bundle();
                                    data.putInt("key_next_state", 1);
                                    data.putSerializable("key_code_verification_type", type);
                                    listener.onActivityResult(
                                            3,
                                            5,
                                            data);
                                    break;
                                default:
                                    data = new Bundle();
                                    data.putSerializable("key_code_verification_type", type);
                                    listener.onActivityResult(
                                            3,
                                            1,
                                            data);
                                    if (!TextUtils.isEmpty(smsCode.getError())) {//显示后端返回的错误消息
                                        ToastHelper.showMessage(appContext, smsCode.getError());
                                    }
                                    break;
                            }
                        }
                    }

                    // A failed request closes the dialog and shows a generic send-failed toast,
                    // with no transition.
                    @Override
                    public void onError(Throwable reason) {
                        onLoginFailed();
                        Log.d("PwdLoginFrag4Driver", "fetchSMSCode onFail: " + reason);
                        ToastHelper.showError(appContext, R.string.one_login_str_send_faild);
                    }
                });
    }

    /**
     * Ties the login button to password focus: it is enabled, and the toggle icon is shown, only
     * while the password field is focused.
     */
    private class PasswordFocusListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View view, boolean isFocused) {
            // Only the password field uses this listener, but the id check keeps any other view
            // from toggling this state.
            if (view.getId() == R.id.login_phone_password) {
                if (isFocused) {
                    passwordToggleIcon.setVisibility(View.VISIBLE);
                    otherLoginButton.setEnabled(true);
                } else {
                    passwordToggleIcon.setVisibility(View.GONE);
                    otherLoginButton.setEnabled(false);
                }
            }
        }
    }
}
