/*
 * Screen where the user changes a password. It has an old and a new password field, each with a
 * show/hide toggle, and a submit button that is enabled only while both fields pass
 * PasswordTextWatcher validation. Submitting shows a loading dialog, fetches an RSA public key for
 * the stored phone, encrypts both passwords with it, and sends a reset request carrying the phone
 * and token from LoginStore. The outcome goes to the static resultCallback that
 * LoginFacade.goToChangePassword sets before launch: onSuccess after a successful reset, onCancel
 * after a server error or a failed request.
 */
package com.didi.one.login.fullpagedriver;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.one.login.log.LoginLogger;
import com.didi.one.login.model.DriverResetPasswordParam;
import com.didi.one.login.model.GetPublicKeyParam;
import com.didi.one.login.model.ResponseInfo;
import com.didi.one.login.publiclib.R;
import com.didi.one.login.store.Callback;
import com.didi.one.login.store.LoginListeners2;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.util.PasswordTextWatcher;
import com.didi.one.login.util.RsaUtil;
import com.didi.one.login.view.BaseTitleBar;
import com.didi.sdk.util.StringHelper;
import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.view.dialog.ProgressDialogFragment;

public class ChangePassword4DriverActivity extends FragmentActivity {

    BaseTitleBar titleBar;
    private TextView changePasswordButton;
    private ImageView oldPwdModeIcon;
    private ImageView newPwdModeIcon;
    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    /**
     * Latest validity reported by each field's PasswordTextWatcher; both start false, so the
     * button stays disabled until both fields report valid.
     */
    private boolean oldPasswordValid;
    private boolean newPasswordValid;
    /**
     * Whether each field currently shows plain text; both start masked, and the toggle listeners
     * flip them.
     */
    private boolean oldPasswordVisible = false;
    private boolean newPasswordVisible = false;

    /**
     * Application context for toasts raised in network callbacks; it is assigned at the end of
     * onCreate, before any click can start a request.
     */
    private Context appContext;
    /**
     * Created on the first showLoading call and reused afterwards.
     */
    ProgressDialogFragment loadingDialog;

    /**
     * Static, so it outlives the activity instance and is shared by every instance;
     * goToChangePassword sets it before launch, and it may be null.
     */
    private static LoginListeners2.LoginStateCallback resultCallback;

    public static void setResultCallback(LoginListeners2.LoginStateCallback loginStateCallback) {
        resultCallback = loginStateCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LoginLogger.log("ChangePassword4DriverActivity --------> onCreate");
        setContentView(R.layout.activity_change_password4_driver);

        // Views must be found before initListeners attaches handlers to them.
        initViews();
        initListeners();


        appContext = this.getApplicationContext();
    }

    private void initViews() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleCenterText(getString(R.string.one_login_str_change_password));
        titleBar.setTitleLeftImage(R.drawable.one_login_titlebar_selector);

        oldPasswordEdit = findViewById(R.id.login_old_password);
        newPasswordEdit = findViewById(R.id.login_new_password);
        oldPwdModeIcon = findViewById(R.id.iv_old_pwd_mode);
        newPwdModeIcon = findViewById(R.id.iv_new_pwd_mode);
        changePasswordButton = findViewById(R.id.tv_change_password);
        // Starts disabled; only the validity listeners below enable it.
        changePasswordButton.setEnabled(false);
    }

    private void initListeners() {
        titleBar.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginLogger.log("ChangePassword4DriverActivity finish");
                // Closing through the title bar does not call resultCallback.
                finish();
            }
        });

        oldPwdModeIcon.setOnClickListener(new OldPasswordToggleListener());
        newPwdModeIcon.setOnClickListener(new NewPasswordToggleListener());

        PasswordTextWatcher watcherOld = new PasswordTextWatcher();
        watcherOld.setListener(new PasswordTextWatcher.PasswordWatchListener() {
            @Override
            public void onBeforeCheck() {

            }

            @Override
            public void onInvalid() {

            }

            // Recomputes the button state from both flags, so a field turning invalid disables the
            // button even while the other field is valid.
            @Override
            public void onValidChanged(boolean valid) {
                oldPasswordValid = valid;
                if (oldPasswordValid && newPasswordValid) {
                    changePasswordButton.setEnabled(true);
                } else {
                    changePasswordButton.setEnabled(false);
                }
            }
        });
        // The validity watcher is attached first; a second watcher added later on the same field
        // handles the icon.
        oldPasswordEdit.addTextChangedListener(watcherOld);

        PasswordTextWatcher watcher = new PasswordTextWatcher();
        // Only the new-password watcher gets setLongPassword(true); the old-password watcher keeps
        // its default setting.
        watcher.setLongPassword(true);
        watcher.setListener(new PasswordTextWatcher.PasswordWatchListener() {
            @Override
            public void onBeforeCheck() {

            }

            @Override
            public void onInvalid() {

            }

            @Override
            public void onValidChanged(boolean valid) {
                newPasswordValid = valid;
                if (oldPasswordValid && newPasswordValid) {
                    changePasswordButton.setEnabled(true);
                } else {
                    changePasswordButton.setEnabled(false);
                }
            }
        });
        newPasswordEdit.addTextChangedListener(watcher);

        changePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPassword = oldPasswordEdit.getText().toString();
                String newPassword = newPasswordEdit.getText().toString();
                // The dialog is shown before the asynchronous key request; each result path in
                // gotoSetPassword and submitPasswordChange hides it again.
                showLoading(getString(R.string.one_login_str_pwd_setting));
                gotoSetPassword(oldPassword, newPassword);
            }
        });

        // A second watcher on the same field shows the show/hide icon only while the field has
        // text; for example, deleting the last character hides it.
        oldPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringHelper.isEmpty(s.toString())) {
                    oldPwdModeIcon.setVisibility(View.GONE);
                } else {
                    oldPwdModeIcon.setVisibility(View.VISIBLE);
                }
            }
        });

        // The same rule applies to the new-password icon.
        newPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringHelper.isEmpty(s.toString())) {
                    newPwdModeIcon.setVisibility(View.GONE);
                } else {
                    newPwdModeIcon.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void showLoading(String title) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialogFragment();
        }
        // Reuses the single dialog instance and shows it with no fragment tag.
        loadingDialog.setContent(title, false);
        loadingDialog.show(getSupportFragmentManager(), null);
    }

    /**
     * Does nothing if showLoading was never called.
     */
    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * First of two requests: it fetches key data for LoginStore's phone and, on success, hands the
     * plain passwords to submitPasswordChange.
     */
    private void gotoSetPassword(final String oldPassword, final String newPassword) {
        LoginLogger.log("ChangePassword4DriverActivity gotoSetPassword");

        GetPublicKeyParam param = GetPublicKeyParam.create(getApplicationContext(), LoginStore.getPhone());
        LoginStore.getInstance().fetchPublicKey(param, new Callback<ResponseInfo>() {
            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                // errno arrives as a string; "0" continues to encryption, and any other number
                // shows the server's error text and reports onCancel.
                int errno = Integer.valueOf(responseInfo.getErrno()).intValue();
                if (errno != 0) {
                    hideLoading();
                    ToastHelper.showErrorText(appContext, responseInfo.getError());
                    if (resultCallback != null) {
                        resultCallback.onCancel();
                    }
                } else {
                    // pubkey encrypts both passwords; rsakey is not used here and is sent back
                    // unchanged with the reset request.
                    String pubkey = responseInfo.getPubkey();
                    String rsakey = responseInfo.getRsakey();
                    submitPasswordChange(oldPassword, newPassword, pubkey, rsakey);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // A failed key request is reported the same way as a server error: the dialog is
                // hidden, a toast is shown and onCancel runs.
                hideLoading();
                ToastHelper.showError(appContext, R.string.one_login_str_send_faild);
                if (resultCallback != null) {
                    resultCallback.onCancel();
                }
            }
        });
    }

    private void submitPasswordChange(String oldPasswordString, String newPasswordString, String pubkeyStr, final String rsakeyStr) {
        String oldPassword;
        String newPassword;
        try {
            // Both passwords are encrypted with the same public key from the previous step.
            oldPassword = RsaUtil.encrypt(pubkeyStr, oldPasswordString);
            newPassword = RsaUtil.encrypt(pubkeyStr, newPasswordString);
        } catch (Exception e) {
            Log.d("loginbypw", e.getMessage(), e);
            hideLoading();
            return;
        }
        // Phone and token are read from LoginStore at submission time, not from this screen.
        DriverResetPasswordParam param = new DriverResetPasswordParam(this);
        param.cell = LoginStore.getPhone();
        param.newpassword = newPassword;
        param.oldpassword = oldPassword;
        param.rsakey = rsakeyStr;
        param.ticket = LoginStore.getToken();

        LoginStore.getInstance().resetPassword(param, new Callback<ResponseInfo>() {

            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                // A null response is handled like a network failure; otherwise errno "0" means the
                // reset succeeded.
                if (responseInfo != null) {
                    int errno = Integer.parseInt(responseInfo.getErrno());
                    if (errno == 0) {
                        hideLoading();
                        ToastHelper.showInfoText(getApplicationContext(), getString(R.string.one_login_str_set_pwd_success));
                        // The screen is finished before onSuccess runs, so the callback fires
                        // while this activity is finishing.
                        finish();
                        if (resultCallback != null) {
                            resultCallback.onSuccess();
                        }
                    } else {
                        // A non-zero errno shows the server's message as a warning and reports
                        // onCancel.
                        hideLoading();
                        ToastHelper.showWarningText(getApplicationContext(), responseInfo.getError());
                        if (resultCallback != null) {
                            resultCallback.onCancel();
                        }
                    }
                } else {
                    hideLoading();
                    ToastHelper.showWarningText(getApplicationContext(), getString(R.string.one_login_str_net_work_fail));
                    if (resultCallback != null) {
                        resultCallback.onCancel();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                hideLoading();
                ToastHelper.showInfoText(getApplicationContext(), getString(R.string.one_login_str_net_work_fail));
                if (resultCallback != null) {
                    resultCallback.onCancel();
                }
            }
        });
    }

    /**
     * Toggles the new-password field between masked and plain text. The cursor position is read
     * first and restored after setTransformationMethod, which can reset the selection. The icon
     * and newPasswordVisible are then updated to match.
     */
    class NewPasswordToggleListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (newPasswordVisible) {
                int index = newPasswordEdit.getSelectionEnd();
                PasswordTransformationMethod method = new PasswordTransformationMethod();
                newPasswordEdit.setTransformationMethod(method);
                newPasswordEdit.setSelection(index);
                newPwdModeIcon.setBackgroundResource(R.drawable.one_login_img_pwd_hide);
                newPasswordVisible = false;
            } else {
                int index = newPasswordEdit.getSelectionEnd();
                newPasswordEdit.setTransformationMethod(null);
                newPasswordEdit.setSelection(index);
                newPwdModeIcon.setBackgroundResource(R.drawable.one_login_img_pwd_show);
                newPasswordVisible = true;
            }
        }
    }

    /**
     * Same toggle as NewPasswordToggleListener, applied to the old-password field and its icon.
     */
    class OldPasswordToggleListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (oldPasswordVisible) {
                int index = oldPasswordEdit.getSelectionEnd();
                PasswordTransformationMethod method = new PasswordTransformationMethod();
                oldPasswordEdit.setTransformationMethod(method);
                oldPasswordEdit.setSelection(index);
                oldPwdModeIcon.setBackgroundResource(R.drawable.one_login_img_pwd_hide);
                oldPasswordVisible = false;
            } else {
                int index = oldPasswordEdit.getSelectionEnd();
                oldPasswordEdit.setTransformationMethod(null);
                oldPasswordEdit.setSelection(index);
                oldPwdModeIcon.setBackgroundResource(R.drawable.one_login_img_pwd_show);
                oldPasswordVisible = true;
            }
        }
    }
}
