/*
 * Collects a phone number and an ID card number for driver identity verification. It prefills the
 * phone from PhoneHistory and picks which field gets focus and the keyboard. On every resume it
 * reloads the country rule, clears the phone input when the region changes, and shows the flag and
 * code. submit() strips spaces, validates both inputs, stores them and calls the inherited
 * verifyIdentity. The reply reaches handleAuthResult, which either asks for a role and resubmits,
 * finishes login (optionally through a further-auth listener), or shows the server error. A
 * country-rule listener is registered in onCreateView and removed in onStop.
 */
package com.didi.one.login.fullpagedriver;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.didi.one.login.ActionCallback;
import com.didi.one.login.ActivityResultListener;
import com.didi.one.login.config.LoginConfig;
import com.didi.one.login.fullpagedriver.base.IdentityAuthBaseFragment;
import com.didi.one.login.log.LoginLogger;
import com.didi.one.login.model.CountryRule;
import com.didi.one.login.model.ResponseInfo;
import com.didi.one.login.publiclib.R;
import com.didi.one.login.store.CountryRuleManager;
import com.didi.one.login.store.FurtherAuthListener;
import com.didi.one.login.store.LoginResultCallback;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.util.InputMethodUtil;
import com.didi.one.login.util.PhoneHistory;
import com.didi.one.login.util.StaticValueHolder;
import com.didi.one.login.util.format.PhoneFormatTextWatcher;
import com.didi.one.login.view.CountrySwitchView;
import com.didi.one.login.view.DialogHelper;
import com.didi.sdk.util.ToastHelper;

public class IdentityAuthDriverFragment extends IdentityAuthBaseFragment {

    /**
     * Added to the CountryRuleManager singleton when the view is built and removed in onStop; it
     * is kept as a field so the same instance can be removed.
     */
    private CountryRuleManager.CountryRuleListener authStateListener;
    private CountrySwitchView countrySwitch;
    /**
     * Last rule applied by updateCountryRule. It stays null until the first resume, which lets
     * that first load keep a prefilled phone number.
     */
    private CountryRule countryRule;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LoginLogger.log("IdentityAuthBaseFragment -------------> onCreateView");

        View view = inflater
                .inflate(R.layout.one_login_layout_f_verify_id_full_page_driver, container, false);

        // bindViews from the base class wires the phone input, the ID card input and the verify
        // button into the inherited phoneInput and idCardInput used below.
        bindViews(view, R.id.actv_phone_number, R.id.tv_id_card, R.id.tv_verify);
        ImageView back = (ImageView) view.findViewById(R.id.image_back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores clicks delivered after the fragment is detached, when getActivity()
                // would be null.
                if (isAdded()) {
                    LoginLogger.log("IdentityAuthBaseFragment back button click");
                    getActivity().onBackPressed();
                }
            }
        });

        authStateListener = new AuthStateListener();
        CountryRuleManager.getInstance().addListener(authStateListener);


        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LoginLogger.log("IdentityAuthBaseFragment -------------> onViewCreated");

        // The last phone number saved by submit(), used to prefill the input.
        String phone = PhoneHistory.getPhone();
        if (!TextUtils.isEmpty(phone)) {
            phoneInput.setText(phone);
        }
        countrySwitch = (CountrySwitchView) view.findViewById(R.id.cs_coutry_switch);

        // Posted so the cursor moves to the end after the text set above has been laid out; for
        // example, a 4-character prefill leaves the cursor at index 4.
        phoneInput.post(new Runnable() {
            @Override
            public void run() {
                phoneInput.setSelection(phoneInput.length());
            }
        });

        // A prefilled phone sends focus and the keyboard straight to the ID card field; an empty
        // one starts at the phone field.
        if (phoneInput.length() > 0) {
            idCardInput.requestFocus();
            InputMethodUtil.showKeyboard(context, idCardInput);
        } else {
            phoneInput.requestFocus();
            InputMethodUtil.showKeyboard(context, phoneInput);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so a region chosen on another screen is applied when the user
        // returns; afterwards PhoneFormatTextWatcher re-applies the length filter to the phone
        // input.
        updateCountryRule();
        PhoneFormatTextWatcher.applyLengthFilter(phoneInput, getContext());
    }

    @Override
    protected void submit() {
        // Both inputs lose every space, so an entry typed as "12 34" is sent as "1234"; the
        // cleaned phone is what PhoneHistory stores and later prefills.
        String phone = phoneInput.getText().toString().trim().replaceAll(" ", "");
        String idNumber = idCardInput.getText().toString().trim().replace(" ", "");
        if (!validateInput(phone, idNumber)) {
            LoginLogger.log("IdentityAuthBaseFragment invalid phone or id card");
            return;
        }

        // Stored before the request so the success path (checkCacheDirName) and the next visit can
        // read the phone; the ID number goes to StaticValueHolder.
        PhoneHistory.setPhone(phone);
        StaticValueHolder.setValue(idNumber);
        verifyIdentity(phone, idNumber);
    }

    @Override
    protected void handleAuthResult(ResponseInfo info) {
        // The errno arrives as a string and is parsed before the switch; each branch closes the
        // loading dialog first.
        int errno = Integer.valueOf(info.getErrno());
        switch (errno) {
            // On -460 the role picker appears; the chosen role's code and type are stored, and
            // submit() runs again on the same inputs so the retry carries selectedRole.
            case -460:
                DialogHelper.dismissDialog();
                final RoleSelectDialogFragment roleSelectDialogFragment = new RoleSelectDialogFragment();
                roleSelectDialogFragment.setTitle(context.getString(R.string.one_login_str_choose_identity));
                roleSelectDialogFragment
                        .setOnRoleSelectedListener(new RoleSelectDialogFragment.OnRoleSelectedListener() {
                            @Override
                            public void onRoleSelected(RoleSelectDialogFragment.RoleItem role) {
                                LoginStore.getInstance().setDoubleIdentity(true);
                                LoginStore.getInstance().setRole(role.code);
                                selectedRole = role.type;
                                LoginLogger.log("IdentityAuthFragment4Driver double identity role:" + role.type);
                                submit();
                            }
                        });
                roleSelectDialogFragment.show(getActivity().getSupportFragmentManager(), "popup");
                break;
            case 0:
                DialogHelper.dismissDialog();

                // With a further-auth listener, login finishes only after it accepts the token;
                // without one, success is reported at once.
                FurtherAuthListener listener = LoginStore.getInstance().getFurtherAuthListener();
                if (listener != null) {
                    listener.onFurtherAuth(LoginStore.getToken(), new LoginResultCallback() {

                        @Override
                        public void onSuccess() {
                            LoginStore.checkCacheDirName(PhoneHistory.getPhone());
                            DialogHelper.dismissDialog();
                            LoginStore.getInstance().setPasswordSet(true);
                            // The callback can arrive after the fragment is detached, so the
                            // activity is touched only while it is added.
                            if (isAdded()) {
                                // A pop flag of "1" hands control to the host via
                                // onActivityResult(1, 4, null) instead of showing a success toast
                                // and calling onComplete().
                                if ("1".equals(LoginStore.getPop())) {
                                    if (getActivity() instanceof ActivityResultListener) {
                                        LoginLogger.log("IdentityAuthBaseFragment authResult transform setPassword");
                                        ((ActivityResultListener) getActivity())
                                                .onActivityResult(1,
                                                        4,
                                                        null);
                                    }
                                } else {
                                    ToastHelper.showInfo(context, R.string.one_login_str_login_success);
                                    if (getActivity() instanceof ActionCallback) {
                                        LoginLogger.log("IdentityAuthBaseFragment authResult onFinishOrJump");
                                        ((ActionCallback) getActivity()).onComplete();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(int errno, String error) {
                            DialogHelper.dismissDialog();

                            // A rejected further auth undoes the login: token, user info and
                            // identity are all cleared before the error is shown.
                            LoginStore.getInstance().clearToken();
                            LoginStore.getInstance().clearUserInfo();
                            LoginStore.getInstance().clearIdentity();

                            // The server message is shown when present; an empty one falls back to
                            // the generic failure string.
                            if (!TextUtils.isEmpty(error)) {
                                ToastHelper.showInfo(context, error);
                            } else {
                                ToastHelper.showError(context, R.string.one_login_str_login_fail);
                            }
                        }
                    });
                } else {
                    DialogHelper.dismissDialog();
                    ToastHelper.showInfo(context, R.string.one_login_str_login_success);
                    LoginStore.getInstance().setPasswordSet(true);
                    if (isAdded()) {
                        if ("1".equals(LoginStore.getPop())) {
                            if (getActivity() instanceof ActivityResultListener) {
                                ((ActivityResultListener) getActivity())
                                        .onActivityResult(1,
                                                4,
                                                null);
                            }
                        } else {
                            if (getActivity() instanceof ActionCallback) {
                                ((ActionCallback) getActivity()).onComplete();
                            }
                        }
                    }
                }
                break;
            default:
                DialogHelper.dismissDialog();
                // Any other errno shows the server's own error text and leaves the user on this
                // screen.
                ToastHelper.showInfo(context, info.getError());
                break;
        }
    }

    public void updateCountryRule() {
        CountryRule newAreaCode = CountryRuleManager.getInstance().getCountryRule(getContext());
        // If the area_id differs from the previous rule, the phone input is cleared because the
        // old number was typed for another region. On the first call countryRule is still null, so
        // the number is kept.
        if (countryRule != null && newAreaCode.area_id != countryRule.area_id) {
            phoneInput.setText("");
        }

        countryRule = newAreaCode;

        if (countryRule != null) {
            ImageView imageView = countrySwitch.getIvCountry();
            // The flag image is loaded only when a URL is present; the dialing code is set either
            // way.
            if (countryRule.flag_url != null) {
                Glide.with(getActivity()).load(countryRule.flag_url).into(imageView);
            }
            countrySwitch.setCode(countryRule.code);
        }
    }

    /**
     * 初步验证
     */
    private boolean validateInput(String phone, String idNumber) {

        // The checks run in order and stop at the first failure, each with its own toast: empty
        // phone, then empty ID number, then phone format.
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.showError(context, R.string.one_login_str_phone_empty);
            return false;
        }

        if (TextUtils.isEmpty(idNumber)) {
            ToastHelper.showError(context, R.string.one_login_str_identity_empty);
            return false;
        }

        // 86 requires an 11-digit number
        boolean invalidPhone = !(PhoneHistory.hasVariedDigits(phone)
                && (86 != LoginConfig.getAppId() || phone.length() == 11));

        // The phone must pass hasVariedDigits and, when LoginConfig.getAppId() is 86, be exactly
        // 11 characters. With app id 86, a 10-character number fails; any other app id skips the
        // length rule.
        if (invalidPhone) {
            ToastHelper.showError(context, R.string.one_login_str_phone_idcard_error);
            return false;
        }

        return true;
    }

    /**
     * Given to CountryRuleManager only as a registration handle; its body overrides nothing.
     */
    class AuthStateListener implements CountryRuleManager.CountryRuleListener {
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops the registration made in onCreateView, so the manager stops referencing this
        // fragment while it is stopped.
        CountryRuleManager.getInstance().removeListener(authStateListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
