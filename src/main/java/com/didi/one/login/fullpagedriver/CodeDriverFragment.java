/*
 * Driver verification-code page: it reads the typed code, submits it through the base class for
 * one of four verification types, and turns the server's answer into the next step. A password or
 * identity check can come back asking for a role, which resubmits with a role id, or for identity
 * auth, which passes the typed code to the activity's identity page. A successful login may first
 * hand the token to a further-auth listener from LoginStore. It then either opens the set-password
 * page or calls the activity's onComplete. Page changes go through the host activity's
 * ActivityResultListener, with fromState 1.
 */
package com.didi.one.login.fullpagedriver;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.one.login.ActionCallback;
import com.didi.one.login.ActivityResultListener;
import com.didi.one.login.fullpagedriver.base.CodeBaseFragment;
import com.didi.one.login.log.LoginLogger;
import com.didi.one.login.model.IdentityAuthParam;
import com.didi.one.login.model.PasswordParam;
import com.didi.one.login.model.ResponseInfo;
import com.didi.one.login.param.DriverLoginParam;
import com.didi.one.login.publiclib.R;
import com.didi.one.login.store.FurtherAuthListener;
import com.didi.one.login.store.LoginResultCallback;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.util.InputMethodUtil;
import com.didi.one.login.util.OmegaTracker;
import com.didi.one.login.util.PasswordRules;
import com.didi.one.login.util.PhoneHistory;
import com.didi.one.login.view.DialogHelper;
import com.didi.sdk.util.ToastHelper;

import java.util.HashMap;
import java.util.Map;

public class CodeDriverFragment extends CodeBaseFragment {
    /**
     * Login parameters the activity puts under key_driver_login_param; stays null when there are
     * no arguments or the key is absent.
     */
    private DriverLoginParam driverLoginParam;
    /**
     * Role chosen in the role dialog; null until the server answers -460 and the user picks one,
     * after which both param builders send it.
     */
    private String roleId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            driverLoginParam = (DriverLoginParam) bundle.getSerializable("key_driver_login_param");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LoginLogger.log("CodeFragment4Driver-----------> onCreateView");
        View view = inflater.inflate(R.layout.one_login_layout_f_code_full_page_driver, container, false);
        // Hands the input, retry and not-received view ids to the base class, which sets up the
        // codeInputView used throughout this class.
        bindViews(view, R.id.code_input, R.id.login_retry, R.id.login_code_not_received);
        TextView textView = (TextView) view.findViewById(R.id.tv_phone);
        // The number comes from PhoneHistory, which the activity seeds from LoginStore in its
        // onCreate before any page is built.
        textView.setText(PhoneHistory.formatPhone(PhoneHistory.getPhone(), getContext()));

        ImageView imageView = (ImageView) view.findViewById(R.id.image_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity is null once the fragment is detached, so the click does nothing
                // then.
                if (isAdded()) {
                    getActivity().onBackPressed();
                    LoginLogger.log("CodeFragment4Driver back button click");
                    OmegaTracker.trackEventWithoutParams("tone_d_x_fulltext_back_ck");
                }
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Focus is set through post, so it runs in a later main-thread message instead of during
        // view creation; the captcha page sets it directly instead.
        codeInputView.post(new Runnable() {
            @Override
            public void run() {
                codeInputView.setFocus(1);
            }
        });
    }

    @Override
    protected void onCodeSubmitted(final String inputCode, final VerificationType verificationType) {
        LoginLogger.log("CodeFragment4Driver verification code submitted, VerificationType: " + verificationType.getType());
        // A VERIFY_SERVER_CODE submission is sent through verifyServerCode, like register.
        if (verificationType == VerificationType.VERIFY_PASSWORD_FOR_DRIVER) {
            // The password check sends the verify code and password held in PasswordRules together
            // with the typed code.
            verifyPasswordForDriver(PasswordRules.getVerifyCode(), PasswordRules.getPassword(), inputCode);

        } else if (verificationType == VerificationType.VERITY_IDENTITY_FOR_DRIVER) {
            verifyIdentityForDriver(inputCode);

        } else if (verificationType == VerificationType.VERITY_REGISTER || verificationType == VerificationType.VERIFY_SERVER_CODE) {
            // Any verification type not matched by these branches sends nothing.
            verifyServerCode(inputCode, verificationType);
        }
    }

    @Override
    protected PasswordParam buildPasswordParam(String inputCode, String vCode, String vCodeExt, String vCodeSystem) {
        // roleId is null on the first submission and holds role.type after a role is picked; the
        // identity builder below uses it the same way.
        return PasswordParam.createWithSelected(context, inputCode, vCode, vCodeExt, vCodeSystem, roleId);
    }

    @Override
    protected IdentityAuthParam buildIdentityAuthParam(String inputCode, String phone) {
        return IdentityAuthParam.createWithSelected(context, inputCode, null, phone, roleId);
    }

    @Override
    protected void onVerifySuccess(ResponseInfo loginInfo, final VerificationType verificationType) {
        super.onVerifySuccess(loginInfo, verificationType);
        LoginLogger.log("CodeFragment4Driver verifyResult type: " + verificationType.getType());

        // The base handling has already run; the branches below choose the next step by
        // verification type, and a type none of them matches does nothing more.
        if (verificationType == VerificationType.VERIFY_PASSWORD_FOR_DRIVER || verificationType == VerificationType.VERITY_IDENTITY_FOR_DRIVER) {
            int errno = Integer.valueOf(loginInfo.getErrno());
            switch (errno) {
                case 0:
                    onVerifySuccess(verificationType);
                    break;

                case -460: //select role
                    // The loading dialog is dismissed before the role dialog opens; inputCode and
                    // verificationType are captured so the listener can resubmit them.
                    DialogHelper.dismissDialog();
                    RoleSelectDialogFragment roleDialog = new RoleSelectDialogFragment();
                    roleDialog.setTitle(context.getString(R.string.one_login_str_choose_identity));
                    roleDialog.setOnRoleSelectedListener(new RoleSelectDialogFragment.OnRoleSelectedListener() {
                        @Override
                        public void onRoleSelected(RoleSelectDialogFragment.RoleItem role) {
                            // Example: the first submit goes with roleId null and gets -460; the
                            // user picks a role, LoginStore records a double identity with
                            // role.code, roleId takes role.type, and onCodeSubmitted runs again
                            // with the same code and type, now building params with that role.
                            LoginStore.getInstance().setDoubleIdentity(true);
                            LoginStore.getInstance().setRole(role.code);
                            LoginLogger.log("CodeFragment4Driver verifyResult double identity role:" + role.code);
                            roleId = role.type;
                            onCodeSubmitted(inputCode, verificationType);
                        }
                    });
                    roleDialog.show(getActivity().getSupportFragmentManager(), "popup");
                    break;

                case -461: // identity auth required
                    DialogHelper.dismissDialog();
                    Bundle bundle = new Bundle();
                    // The code is copied into the bundle before the input is cleared, so the
                    // identity page receives it under key_identity_code.
                    bundle.putString("key_identity_code", codeInputView.getCode());
                    codeInputView.clearCode();
                    // fromState 1 and toState 6 make the activity build an identity fragment whose
                    // arguments include this bundle; nothing happens if the fragment is detached
                    // or the host lacks the listener.
                    if (isAdded() && getActivity() instanceof ActivityResultListener) {
                        LoginLogger.log("CodeFragment4Driver verifyResult transform identityAuthFragment");
                        // code page -> identity auth page
                        ((ActivityResultListener) getActivity()).onActivityResult(1, 6, bundle);
                    }
                    break;

                default:
                    DialogHelper.dismissDialog();
                    codeInputView.clearCode();
                    ToastHelper.showMessage(context, loginInfo.getError());
                    break;
            }

            // Example: errno 0 gives status 1, while -460, -461 and every error give 2. Inside
            // this branch the type is always one of the two checked below, so from ends as 1 for
            // the password check or 2 for identity and never stays -1.
            int status = (errno == 0) ? 1 : 2;
            int from = -1;
            if (verificationType == VerificationType.VERIFY_PASSWORD_FOR_DRIVER) {
                from = 1;
            } else if (verificationType == VerificationType.VERITY_IDENTITY_FOR_DRIVER) {
                from = 2;
            }
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("status", status);
            map.put("from", from);
            OmegaTracker.trackEvent("tone_d_x_fulltext_callback_ck", map);

        } else if (verificationType == VerificationType.VERIFY_SERVER_CODE) {
            // Without a listener the login counts as complete at once; with one, the outcome waits
            // for the listener's callback.
            FurtherAuthListener furtherAuthListener = LoginStore.getInstance().getFurtherAuthListener();
            if (null != furtherAuthListener) {
                String token = LoginStore.getToken();
                furtherAuthListener.onFurtherAuth(token, new LoginResultCallback() {
                    @Override
                    public void onSuccess() {
                        // On success, the toast is shown. While the fragment is added, the
                        // keyboard is hidden and the activity's onComplete runs, which notifies
                        // the finish listener and finishes with RESULT_OK.
                        DialogHelper.dismissDialog();
                        ToastHelper.showMessage(context, R.string.one_login_str_login_success);
                        if (isAdded()) {
                            InputMethodUtil.hideInputMethod(getActivity(), codeInputView);
                            if (getActivity() instanceof ActionCallback) {
                                ((ActionCallback) getActivity()).onComplete();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errno, String error) {
                        DialogHelper.dismissDialog();
                        // A rejected further auth clears the token, user info and identity, so no
                        // half-finished login stays in LoginStore; the server's text is shown if
                        // present, else the generic failure string.
                        LoginStore.getInstance().clearToken();
                        LoginStore.getInstance().clearUserInfo();
                        LoginStore.getInstance().clearIdentity();
                        if (!TextUtils.isEmpty(error)) {
                            ToastHelper.showMessage(context, error);
                        } else {
                            ToastHelper.showError(context, R.string.one_login_str_login_fail);
                        }
                    }
                });
            } else {
                DialogHelper.dismissDialog();
                ToastHelper.showMessage(context, R.string.one_login_str_login_success);
                if (isAdded()) {
                    InputMethodUtil.hideInputMethod(getActivity(), codeInputView);
                    if (getActivity() instanceof ActionCallback) {
                        ((ActionCallback) getActivity()).onComplete();
                    }
                }
            }

        } else if (verificationType == VerificationType.VERITY_REGISTER) {
            // Registration goes through the shared completion path, where needSetPassword always
            // sends it on to the set-password page.
            onVerifySuccess(verificationType);
        }
    }

    /**
     * Completes a login after errno 0 or a registration. It uses the same listener pattern as the
     * server-code branch, but also marks the password as set and may open the set-password page
     * (toState 4) instead of finishing.
     */
    private void onVerifySuccess(final VerificationType loginType) {
        FurtherAuthListener furtherAuthListener = LoginStore.getInstance().getFurtherAuthListener();
        if (null != furtherAuthListener) {
            String token = LoginStore.getToken();
            furtherAuthListener.onFurtherAuth(token, new LoginResultCallback() {
                @Override
                public void onSuccess() {
                    // This runs only after the listener accepts the token; the path without a
                    // listener does not call it.
                    LoginStore.checkCacheDirName(PhoneHistory.getPhone());
                    DialogHelper.dismissDialog();
                    LoginStore.getInstance().setPasswordSet(true);
                    if (isAdded()) {
                        // When the set-password page comes next, no success toast is shown here;
                        // otherwise the toast comes before onComplete.
                        if (needSetPassword(loginType)) {
                            if (getActivity() instanceof ActivityResultListener) {
                                ActivityResultListener activity = (ActivityResultListener) getActivity();
                                LoginLogger.log("CodeFragment4Driver verifyResult transform setPasswordFragment");
                                // code page -> set password page
                                activity.onActivityResult(1, 4, null);
                            }
                        } else {
                            ToastHelper.showMessage(context, R.string.one_login_str_login_success);
                            if (getActivity() instanceof ActionCallback) {
                                ((ActionCallback) getActivity()).onComplete();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int errno, String error) {
                    DialogHelper.dismissDialog();
                    LoginStore.getInstance().clearToken();
                    LoginStore.getInstance().clearUserInfo();
                    LoginStore.getInstance().clearIdentity();
                    if (!TextUtils.isEmpty(error)) {
                        ToastHelper.showMessage(context, error);
                    } else {
                        ToastHelper.showError(context, R.string.one_login_str_login_fail);
                    }
                }
            });
        } else {
            // Unlike the listener path, the success toast here is shown before deciding whether
            // the set-password page follows.
            DialogHelper.dismissDialog();
            ToastHelper.showMessage(context, R.string.one_login_str_login_success);
            LoginStore.getInstance().setPasswordSet(true);
            if (isAdded()) {
                if (needSetPassword(loginType)) {
                    if (getActivity() instanceof ActivityResultListener) {
                        ActivityResultListener activity = (ActivityResultListener) getActivity();
                        activity.onActivityResult(1, 4, null);
                    }
                } else {
                    if (getActivity() instanceof ActionCallback) {
                        ((ActionCallback) getActivity()).onComplete();
                    }
                }
            }
        }
    }

    /**
     * Decides whether login continues to the set-password page. It always does for registration,
     * and for identity auth only when LoginStore.getPop() is "1" ("1".equals also copes with a
     * null pop). For the password check it never does.
     */
    private boolean needSetPassword(VerificationType loginType) {
        if (loginType == VerificationType.VERITY_IDENTITY_FOR_DRIVER) {
            if ("1".equals(LoginStore.getPop())) {
                return true;
            }
        } else if (loginType == VerificationType.VERITY_REGISTER) {
            return true;
        }
        return false;
    }

}
