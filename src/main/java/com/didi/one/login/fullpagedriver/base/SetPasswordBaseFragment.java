/*
 * Provides a base fragment for setting a new password. Subclasses call initViews with view ids and
 * override onSubmitStart and onSetPasswordEnd. A text watcher configured for long passwords
 * enables the submit button only while it reports the input valid, and a click passes the trimmed
 * text to setPassword. setPassword fetches an RSA public key, encrypts the password, and sends it
 * with the stored login token through LoginStore. A shared LoginStore flag is cleared in onCreate
 * and set after a successful save, and the host Activity is notified if it implements
 * ActionCallback.
 */
package com.didi.one.login.fullpagedriver.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.didi.one.login.ActionCallback;
import com.didi.one.login.log.LoginLogger;
import com.didi.one.login.model.GetPublicKeyParam;
import com.didi.one.login.model.ResponseInfo;
import com.didi.one.login.model.SetPasswordParam;
import com.didi.one.login.publiclib.R;
import com.didi.one.login.store.Callback;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.store.ParamFactory;
import com.didi.one.login.util.InputMethodUtil;
import com.didi.one.login.util.OmegaTracker;
import com.didi.one.login.util.PasswordTextWatcher;
import com.didi.one.login.util.PhoneHistory;
import com.didi.one.login.util.RsaUtil;
import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

public class SetPasswordBaseFragment extends Fragment {

    /**
     * Application context used by toasts and requests whose callbacks may run after the fragment
     * is detached.
     */
    protected Context appContext;

    /**
     * Has no default. It stays null when there are no arguments or the key is absent, which only
     * makes the FULL_PAGE_DRIVER checks false.
     */
    protected SetPasswordType setPasswordType;

    protected EditText passwordInput;

    /**
     * Starts false, so the first toggle click reveals the password.
     */
    protected boolean passwordVisible;

    protected ImageView passwordToggleIcon;

    protected TextView submitButton;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appContext = context.getApplicationContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginLogger.log("SetPasswordBaseFragment ------> onCreate");
        Bundle bundle = getArguments();
        if (bundle != null) {
            setPasswordType = (SetPasswordType) bundle.getSerializable("key_set_password_type");
        }

        // Cleared on every creation, so a true value left from an earlier flow does not carry
        // over. setPassword sets it again on success.
        LoginStore.getInstance().setPasswordSet(false);
    }

    /**
     * The watcher's listener uses submitButton, which is assigned later in this method. It
     * therefore relies on no text change arriving before initViews returns.
     */
    protected void initViews(View root, int inputId, int toggleIconId, int submitId) {
        passwordInput = root.findViewById(inputId);
        final PasswordTextWatcher pwTextWatcher = new PasswordTextWatcher();
        // Switches the watcher to its long-password rules. The watcher's validity callback then
        // drives the submit button.
        pwTextWatcher.setLongPassword(true);
        pwTextWatcher.setListener(new PasswordTextWatcher.PasswordWatchListener() {

            @Override
            public void onValidChanged(boolean isValid) {
                // Mirrors the watcher's latest validity onto the submit button's enabled state.
                if (isValid) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            }

            @Override
            public void onInvalid() {

            }

            @Override
            public void onBeforeCheck() {

            }
        });
        passwordInput.addTextChangedListener(pwTextWatcher);

        passwordToggleIcon = root.findViewById(toggleIconId);
        passwordToggleIcon.setOnClickListener(new SetPasswordVisibilityToggle());

        submitButton = root.findViewById(submitId);
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The text is trimmed, so leading and trailing spaces are never sent as part of
                // the password.
                setPassword(passwordInput.getText().toString().trim());
            }
        });
    }

    /**
     * Performs the same flip as the login fragment's toggle, but changes the icon with
     * setImageResource. Only reveals are tracked, and only for FULL_PAGE_DRIVER.
     */
    class SetPasswordVisibilityToggle implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (passwordVisible) {
                // Saving and restoring the selection end keeps the cursor where it was across the
                // transformation swap.
                int posSelection = passwordInput.getSelectionEnd();
                passwordInput.setTransformationMethod(new PasswordTransformationMethod());
                passwordInput.setSelection(posSelection);
                passwordToggleIcon.setImageResource(R.drawable.one_login_img_pwd_hide);

                passwordVisible = false;
            } else {
                int posSelection = passwordInput.getSelectionEnd();
                passwordInput.setTransformationMethod(null);
                passwordInput.setSelection(posSelection);
                passwordToggleIcon.setImageResource(R.drawable.one_login_img_pwd_show);

                passwordVisible = true;

                if (setPasswordType == SetPasswordType.FULL_PAGE_DRIVER) {
                    OmegaTracker.trackEventWithoutParams("tone_d_x_setpspt_clear_ck");
                }
            }
        }
    }

    /**
     * Both early returns happen before onSubmitStart, so they never reach onSetPasswordEnd. After
     * onSubmitStart, every outcome, including an encryption failure, calls onSetPasswordEnd
     * exactly once.
     */
    private void setPassword(final String password) {
        if (!isAdded()) {
            LoginLogger.log("SetPasswordBaseFragment setPassword !isAdded");
            return;
        }

        if (!NetworkUtil.isNetworkConnected(getContext())) {
            LoginLogger.log("SetPasswordBaseFragment setPassword !isNetworkConnected");
            ToastHelper.showWarning(getContext(), R.string.one_login_str_net_work_fail);
            return;
        }

        onSubmitStart();

        GetPublicKeyParam param = GetPublicKeyParam.create(appContext, PhoneHistory.getPhone());
        LoginStore.getInstance().fetchPublicKey(param, new Callback<ResponseInfo>() {
            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                // Errno 0 means a key was issued. Otherwise the server's error text is shown and
                // the flow ends.
                int error = Integer.valueOf(responseInfo.getErrno());
                if (error != 0) {
                    ToastHelper.showErrorText(appContext, responseInfo.getError());
                    onSetPasswordEnd();
                } else {
                    String key = responseInfo.getPubkey();
                    String rsaKey = responseInfo.getRsakey();
                    // An encryption error ends the flow without a toast. Because of the return, it
                    // also skips the tracking event below.
                    String encryptedPwd = null;
                    try {
                        encryptedPwd = RsaUtil.encrypt(key, password);
                    } catch (Exception e) {
                        Log.d("SetPasswordBaseFragment", e.getMessage(), e);
                        onSetPasswordEnd();
                        return;
                    }

                    // Sends the encrypted password and rsaKey together with the token currently
                    // held by LoginStore.
                    SetPasswordParam setPwdParam = ParamFactory.buildSetPasswordParam(appContext, PhoneHistory.getPhone(),
                            encryptedPwd, rsaKey, null, LoginStore.getToken(), null);
                    LoginStore.getInstance().setPassword(setPwdParam, new Callback<ResponseInfo>() {
                        @Override
                        public void onSuccess(ResponseInfo responseInfo) {
                            if (Integer.valueOf(responseInfo.getErrno()) != 0) {
                                ToastHelper.showErrorText(appContext, responseInfo.getError());
                                onSetPasswordEnd();
                            } else {
                                // Set before the UI work and the isAdded check, so the flag
                                // becomes true even if the fragment has already been detached.
                                LoginStore.getInstance().setPasswordSet(true);
                                onSetPasswordEnd();
                                InputMethodUtil.hideSoftKeyboard(appContext, passwordInput);
                                // The string is read through appContext, so it does not need an
                                // attached fragment and can run before the isAdded check below.
                                ToastHelper.showSuccess(appContext, appContext.getString(R.string.one_login_str_setpw_suc));

                                if (!isAdded()) {
                                    return;
                                }

                                // The host is notified only when it implements ActionCallback. Any
                                // other Activity gets no completion signal.
                                Activity activity = getActivity();
                                if (activity instanceof ActionCallback) {
                                    ((ActionCallback) activity).onComplete();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastHelper.showError(appContext, R.string.one_login_str_send_faild);
                            onSetPasswordEnd();
                        }
                    });
                }

                // Runs right after the key fetch, before the save result arrives, so status and
                // reason describe only the key request. For example, errno 0 gives status 1 and
                // reason 0, while errno 5 gives status 0 and reason 5.
                if (setPasswordType == SetPasswordType.FULL_PAGE_DRIVER) {
                    int success = (error == 0 ? 1 : 0);
                    Map<String, Object> map = new HashMap<>();
                    map.put("status", success);
                    map.put("reason", error);
                    OmegaTracker.trackEvent("tone_d_x_setpspt_ok_ck", map);
                }
            }

            // A failed key request shows a generic toast and records no tracking event.
            @Override
            public void onError(Throwable e) {

                ToastHelper.showError(appContext, R.string.one_login_str_send_faild);
                onSetPasswordEnd();
            }
        });
    }

    /**
     * No-op by default. It is called once after every outcome that follows onSubmitStart, so a
     * subclass can undo here whatever it started there.
     */
    protected void onSetPasswordEnd() {

    }

    /**
     * No-op by default. It is called just before the key request, after the attach and network
     * checks have passed.
     */
    protected void onSubmitStart() {

    }

    /**
     * Read from the arguments under key_set_password_type. Each constant keeps an int code of 0, 1
     * or 2 in type.
     */
    public enum SetPasswordType {
        CARD(0),
        FULL_PAGE_GUIDE(1),
        FULL_PAGE_DRIVER(2);

        private int type;

        SetPasswordType(int type) {
            this.type = type;
        }
    }
}
