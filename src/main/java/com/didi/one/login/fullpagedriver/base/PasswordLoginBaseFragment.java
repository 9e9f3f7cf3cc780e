/*
 * Provides a base fragment for password login screens. Subclasses extend it by passing view ids to
 * initViews and overriding its empty hooks. initViews connects the login button, the
 * alternative-login button and the visibility icon to onLoginClick, onOtherLoginClick and a nested
 * toggle listener. loginByPassword chains two LoginStore requests: it fetches an RSA public key,
 * encrypts the account value with that key, then submits the PasswordParam returned by
 * buildPasswordParam. After showLoading, every path ends in exactly one call to either
 * onLoginFailed or onLoginResult, so a subclass can dismiss its loading state in those hooks.
 */
package com.didi.one.login.fullpagedriver.base;

import android.content.Context;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.didi.one.login.log.LoginLogger;
import com.didi.one.login.model.GetPublicKeyParam;
import com.didi.one.login.model.PasswordParam;
import com.didi.one.login.model.ResponseInfo;
import com.didi.one.login.publiclib.R;
import com.didi.one.login.store.Callback;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.util.OmegaTracker;
import com.didi.one.login.util.PasswordRules;
import com.didi.one.login.util.PasswordTextWatcher;
import com.didi.one.login.util.PhoneHistory;
import com.didi.one.login.util.RsaUtil;
import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.util.NetworkUtil;

public class PasswordLoginBaseFragment extends Fragment {

    /**
     * Application context set in onAttach. Network checks, toasts and request params use it,
     * including in callbacks that can run after the fragment is detached.
     */
    protected Context appContext;

    /**
     * Whether the password is shown as plain text. It starts false, so the first toggle click
     * reveals the password.
     */
    private boolean passwordVisible;

    /**
     * Defaults to CARD, but onCreate overwrites it whenever arguments exist, and it becomes null
     * if the arguments lack the key.
     */
    protected PasswordLoginType loginType = PasswordLoginType.CARD;

    protected ImageView passwordToggleIcon;

    protected TextView loginButton;

    protected TextView otherLoginButton;

    protected EditText passwordInput;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appContext = context.getApplicationContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // An enum is Serializable, so it can travel in the arguments Bundle. A missing key
            // yields null here, and a null value simply fails the FULL_PAGE_DRIVER comparison in
            // the toggle.
            loginType = (PasswordLoginType) bundle.getSerializable("key_password_login_type");
        }
    }

    /**
     * Must run before any click can arrive, because the click listeners read the fields assigned
     * here. The login button is looked up by loginId. The watcher's listener callbacks are empty,
     * so typing changes no state in this class.
     */
    protected void initViews(View root, int loginButtonId, int inputId, int loginId, int otherId, int toggleIconId) {
        passwordInput = root.findViewById(inputId);
        PasswordTextWatcher pwTextWatcher = new PasswordTextWatcher();
        pwTextWatcher.setListener(new PasswordTextWatcher.PasswordWatchListener() {
            @Override
            public void onValidChanged(boolean valid) {

            }

            @Override
            public void onInvalid() {

            }

            @Override
            public void onBeforeCheck() {

            }
        });
        passwordInput.addTextChangedListener(pwTextWatcher);

        loginButton = root.findViewById(loginId);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoginClick();
            }
        });

        otherLoginButton = root.findViewById(otherId);
        otherLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOtherLoginClick();
            }
        });

        passwordToggleIcon = root.findViewById(toggleIconId);
        passwordToggleIcon.setOnClickListener(new PasswordVisibilityToggle());
    }

    /**
     * Empty by default. Subclasses override these to react to the two buttons and to the outcome
     * that loginByPassword reports.
     */
    protected void onLoginClick() {

    }

    protected void onOtherLoginClick() {

    }

    protected void onLoginResult(ResponseInfo info) {

    }

    protected void onLoginFailed() {

    }

    /**
     * Both early returns happen before showLoading, so neither one calls onLoginFailed.
     */
    protected void loginByPassword() {
        if (!isAdded()) {
            LoginLogger.log("PasswordLoginBaseFragment loginByPassword4Driver !isAdded");
            return;
        }

        if (!NetworkUtil.isNetworkConnected(appContext)) {
            ToastHelper.showWarning(appContext, R.string.one_login_str_net_work_fail);
            LoginLogger.log("PasswordLoginBaseFragment loginByPassword4Driver !isNetworkConnected");
            return;
        }

        // Captured in a final local before the request. The value encrypted later is the one
        // present at click time, even if PasswordRules changes while the key request is in flight.
        final String account = PasswordRules.getAccount();

        showLoading(getString(R.string.one_login_str_logining));
        GetPublicKeyParam keyParam = GetPublicKeyParam
                .create(appContext, PhoneHistory.getPhone());
        LoginStore.getInstance().fetchPublicKey(keyParam, new Callback<ResponseInfo>() {
            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                // The callback can arrive after the fragment is detached, when getActivity would
                // return null. In that case it ends through onLoginFailed instead.
                if (!isAdded()) {
                    onLoginFailed();
                    return;
                }

                // Errno 0 means the key request succeeded. Any other value shows the server's
                // error text and fails the login.
                int error = Integer.valueOf(responseInfo.getErrno());
                if (error != 0) {
                    onLoginFailed();
                    ToastHelper.showErrorText(getActivity(), responseInfo.getError());
                } else {
                    String key = responseInfo.getPubkey();
                    String rsaKey = responseInfo.getRsakey();
                    // rsaKey is stored before encryption, so it stays set even when encryption
                    // fails. The encrypted value is stored only when encryption succeeds.
                    PasswordRules.setPassword(rsaKey);

                    String encryptedPwd;
                    try {
                        encryptedPwd = RsaUtil.encrypt(key, account);
                        PasswordRules.setVerifyCode(encryptedPwd);
                    } catch (Exception e) {
                        Log.d("loginbypw", e.getMessage(), e);
                        onLoginFailed();
                        return;
                    }

                    PasswordParam passwordParam = buildPasswordParam(encryptedPwd, rsaKey);
                    LoginStore.getInstance()
                            .passwordLogin(passwordParam, new Callback<ResponseInfo>() {
                                @Override
                                public void onSuccess(ResponseInfo responseInfo) {
                                    if (!isAdded()) {
                                        onLoginFailed();
                                        return;
                                    }
                                    // This is the only success path. The response is passed on
                                    // without checking its errno, so the subclass must inspect it.
                                    onLoginResult(responseInfo);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    onLoginFailed();
                                    ToastHelper.showError(getActivity(), R.string.one_login_str_send_faild);
                                }
                            });
                }
            }

            @Override
            public void onError(Throwable e) {
                onLoginFailed();
                // Shown through appContext, which stays valid whether or not the fragment is still
                // attached.
                ToastHelper.showError(appContext, R.string.one_login_str_send_faild);
            }
        });
    }

    /**
     * No-op by default. loginByPassword calls it once per attempt, just before the key fetch.
     */
    protected void showLoading(String msg) {

    }

    /**
     * Overridable builder for the login request. The default combines the remembered phone, the
     * encrypted value and rsaKey, and passes an empty string as the last argument.
     */
    protected PasswordParam buildPasswordParam(String encryptedPwd, String rsaKey) {
        return PasswordParam.create(appContext, PhoneHistory.getPhone(),
                encryptedPwd, rsaKey, "");
    }

    /**
     * Flips the input between masked and plain-text display, and swaps the icon's background to
     * match.
     */
    class PasswordVisibilityToggle implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (passwordVisible) {
                // The selection end is saved before swapping the transformation method and
                // restored afterwards, so the cursor keeps its position.
                int posSelection = passwordInput.getSelectionEnd();
                passwordInput.setTransformationMethod(new PasswordTransformationMethod());
                passwordInput.setSelection(posSelection);
                passwordToggleIcon.setBackgroundResource(R.drawable.one_login_img_pwd_hide);

                passwordVisible = false;
            } else {
                int posSelection = passwordInput.getSelectionEnd();
                // A null transformation method displays the raw text.
                passwordInput.setTransformationMethod(null);
                passwordInput.setSelection(posSelection);
                passwordToggleIcon.setBackgroundResource(R.drawable.one_login_img_pwd_show);

                passwordVisible = true;

                // Only reveals are tracked, and only for the FULL_PAGE_DRIVER type.
                if (loginType == PasswordLoginType.FULL_PAGE_DRIVER) {
                    OmegaTracker.trackEventWithoutParams("tone_d_x_fulllogin_clear_ck");
                }
            }
        }
    }

    /**
     * Passed in the arguments under key_password_login_type. Each constant stores an int code of
     * 0, 1 or 2 in type.
     */
    public enum PasswordLoginType {
        CARD(0),
        FULL_PAGE_GUIDE(1),
        FULL_PAGE_DRIVER(2);

        private int type;

        PasswordLoginType(int type) {
            this.type = type;
        }
    }
}
