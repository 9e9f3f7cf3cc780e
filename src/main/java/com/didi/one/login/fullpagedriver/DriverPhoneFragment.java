/*
 * Collects a driver's phone number, checks it and the optional agreement checkbox, then asks
 * LoginStore for the login way. When the reply's gkflag is "1" it goes on to request an SMS code.
 * Each outcome is reported to the host activity through ActivityResultListener.onActivityResult
 * with a Bundle of keys. The number passes from the click handler to sendSmsCode through
 * PhoneHistory. A loading dialog is shown once the checks pass and is closed in the callback
 * branches. CountryRuleManager supplies the flag and dialing code, and a change of area clears the
 * input.
 */
package com.didi.one.login.fullpagedriver;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.didi.one.login.ActivityResultListener;
import com.didi.one.login.session.Session;
import com.didi.one.login.session.SessionHolder;
import com.didi.one.login.session.SessionListener;
import com.didi.one.login.fullpagedriver.base.CodeBaseFragment;
import com.didi.one.login.log.LoginLogger;
import com.didi.one.login.model.CountryRule;
import com.didi.one.login.model.GetKeeperParam;
import com.didi.one.login.model.ResponseInfo;
import com.didi.one.login.param.DriverLoginParam;
import com.didi.one.login.publiclib.R;
import com.didi.one.login.store.Callback;
import com.didi.one.login.store.CountryRuleManager;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.util.PhoneHistory;
import com.didi.one.login.util.format.PhoneFormatTextWatcher;
import com.didi.one.login.view.CountrySwitchView;
import com.didi.one.login.view.DialogHelper;
import com.didi.sdk.util.NetworkUtil;
import com.didi.sdk.util.ToastHelper;

public class DriverPhoneFragment extends Fragment {
    /**
     * Formatted by PhoneFormatTextWatcher, so its text can hold spaces that are stripped before
     * the number is used.
     */
    protected AutoCompleteTextView phoneEditText;


    /**
     * Its visibility decides whether checkPhoneValid demands the agreement checkbox.
     */
    private LinearLayout lawContainer;

    private CheckBox lawCheckBox;

    private TextView lawTextView;


    /**
     * Read from the fragment arguments in onCreate; stays null when no arguments were given, and
     * then the agreement section stays hidden.
     */
    private DriverLoginParam loginParam;

    /**
     * Application context, used for toasts and the network check that also run from asynchronous
     * callbacks.
     */
    private Context appContext;


    private TextView nextStepView;


    private static final String TAG = "PhoneFragment4Driver";

    private CountrySwitchView countrySwitchView;

    /**
     * The rule applied last; refreshCountryRule compares its area_id with the new rule's to decide
     * whether to clear the input.
     */
    private CountryRule countryRule;




    private CountryRuleManager.CountryRuleListener countryRuleListener;

    @Override
    public void onAttach(Context context) {
        Log.d(TAG, "onAttach");
        super.onAttach(context);
        // Set here before any view or callback exists, so later toasts always have a context.
        appContext = context.getApplicationContext();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        LoginLogger.log(TAG + "----------> onCreate");
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            loginParam = (DriverLoginParam) bundle.getSerializable("key_driver_login_param");
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        LoginLogger.log(TAG + "----------> onCreateView");

        // The layout's inner views are looked up below by id.
        View view = inflater.inflate(R.layout.one_login_layout_input_phone_full_page_driver, container, false);

        phoneEditText = (AutoCompleteTextView) view.findViewById(R.id.actv_phone_number);
        //from history
        phoneEditText.setText(PhoneHistory.formatPhone(PhoneHistory.getPhone(), getContext()));
        // The watcher reports validity to PhoneInputCallback, which turns the next-step button on
        // or off.
        PhoneFormatTextWatcher phoneFormatTextWatcher = new PhoneFormatTextWatcher(getContext());
        phoneEditText.addTextChangedListener(phoneFormatTextWatcher);
        phoneFormatTextWatcher.setListener(new PhoneInputCallback());
        phoneEditText.requestFocus();
        nextStepView = (TextView) view.findViewById(R.id.tv_phone_next_step);
        nextStepView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cNumber = phoneEditText.getText().toString().trim();
                // The number is cleaned and saved to PhoneHistory before the request, because
                // sendSmsCode reads it back from there.
                String phone = PhoneHistory.stripSpaces(cNumber);
                PhoneHistory.setPhone(phone);
                LoginLogger.log(TAG + " click, phone:" + cNumber);
                fetchLoginWay(phone);
            }
        });

        countrySwitchView = view.findViewById(R.id.cs_coutry_switch);

        lawContainer = (LinearLayout) view.findViewById(R.id.ll_law);
        lawCheckBox = (CheckBox) view.findViewById(R.id.cb_law);
        // Keeps the box ticked when the agreement was accepted on an earlier attempt;
        // checkPhoneValid records that acceptance.
        if (LoginStore.getInstance().isLawChecked()) {
            lawCheckBox.setChecked(true);
        }
        lawTextView = (TextView) view.findViewById(R.id.tv_law);
        lawTextView.setOnClickListener(new LawClickListener());

        // With no agreement text the section is hidden, which also skips the agreement check in
        // checkPhoneValid.
        if (loginParam != null && !TextUtils.isEmpty(loginParam.getLawStr())) {
            lawTextView.setText(loginParam.getLawStr());
            lawContainer.setVisibility(View.VISIBLE);
        } else {
            lawContainer.setVisibility(View.GONE);
        }
        countryRuleListener = new DriverCountryRuleListener();
        CountryRuleManager.getInstance().addListener(countryRuleListener);
        return view;
    }

    /**
     * Guards run in order: fragment attached, network up, then number and agreement valid. The
     * loading dialog is shown only after all three pass.
     */
    private void fetchLoginWay(String cNumber) {
        if (!isAdded()) {
            LoginLogger.log(TAG + " goNext !isAdded");
            return;
        }

        if (!NetworkUtil.isNetworkConnected(appContext)) {
            ToastHelper.showInfo(appContext, R.string.one_login_str_net_work_fail);
            LoginLogger.log(TAG + " goNext !isNetworkConnected");
            return;
        }

        if (!checkPhoneValid(cNumber)) {
            return;
        }

        showLoading();

        GetKeeperParam param = GetKeeperParam.create(appContext, cNumber, GetKeeperParam.smsTypeZero);

        LoginStore.getInstance().fetchWay(param, new Callback<ResponseInfo>() {
            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                // A null or non-numeric errno is treated as -101, as the SMS callback does for
                // null.
                int errCode;
                try {
                    errCode = Integer.valueOf(responseInfo.getErrno());
                } catch (NumberFormatException e) {
                    errCode = -101;
                }
                // A nonzero code, including the -101 fallback, shows the server's error text and
                // goes no further.
                if (errCode != 0) {
                    hideLoading();
                    ToastHelper.showWarning(appContext, responseInfo.getError());
                } else {
                    // An empty gkflag closes the dialog without navigating anywhere.
                    if (TextUtils.isEmpty(responseInfo.getGkflag())) {
                        hideLoading();
                        return;
                    }
                    // Only "1" leads to an SMS request, and the dialog stays open until that
                    // request's callback closes it. Any other value hands over to the activity
                    // with arguments 2 and 3 and no Bundle.
                    if (responseInfo.getGkflag().equals("1")) {
                        sendSmsCode();
                    } else {
                        hideLoading();

                        if (getActivity() != null && getActivity() instanceof ActivityResultListener) {
                            ((ActivityResultListener) getActivity()).onActivityResult(2, 3, null);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                Log.d(TAG, "fetchWay onFail: " + t);
                hideLoading();
                ToastHelper.showError(appContext, R.string.one_login_str_net_work_fail);
            }

        });
    }

    private void sendSmsCode() {
        if (getActivity() == null) {
            return;
        }
        // The number sent comes from PhoneHistory.getPhone(), which the click handler stored
        // just before fetchLoginWay.
        LoginStore.getInstance().fetchSmsCodeDefault(getActivity(), PhoneHistory.getPhone(), 0, new Callback<ResponseInfo>() {
            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                // A null errno becomes -101, which reaches the default branch and shows the
                // message or the generic tip.
                int errno = responseInfo.getErrno() == null ? -101 : Integer.valueOf(responseInfo.getErrno());


                // Results are delivered only while the host activity implements
                // ActivityResultListener.
                if (getActivity() != null && getActivity() instanceof ActivityResultListener) {
                    ActivityResultListener activity = (ActivityResultListener) getActivity();
                    Bundle bundle = new Bundle();

                    // Codes 0 and -321 both open register-type code verification (result 1); -321
                    // also toasts any server message. Code 1002 adds the voice flags. Code 1003
                    // uses result 5 with key_next_state 1.
                    switch (errno) {
                        case 0:
                            hideLoading();
                            bundle.putSerializable("key_code_verification_type", CodeBaseFragment.VerificationType.VERITY_REGISTER);
                            activity.onActivityResult(2, 1, bundle);
                            break;
                        case -321:
                            hideLoading();
                            bundle.putSerializable("key_code_verification_type", CodeBaseFragment.VerificationType.VERITY_REGISTER);
                            activity.onActivityResult(2, 1, bundle);
                            if (!TextUtils.isEmpty(responseInfo.getError())) {
                                ToastHelper.showInfo(appContext, responseInfo.getError());
                            }
                            break;
                        case 1002: {
                            hideLoading();
                            if (TextUtils.isEmpty(responseInfo.getError())) {
                                // Falls back to a string resource so the voice tip is never empty.
                                responseInfo.setError(getString(R.string.one_login_str_didi_voice_check));
                            }

                            bundle.putBoolean("key_show_voice", true);
                            bundle.putString("key_voice_tip", responseInfo.getError());
                            bundle.putSerializable("key_code_verification_type", CodeBaseFragment.VerificationType.VERITY_REGISTER);
                            activity.onActivityResult(2, 1, bundle);
                            break;
                        }
                        case 1003:
                            hideLoading();
                            bundle.putInt("key_next_state", 1);
                            bundle.putSerializable("key_code_verification_type", CodeBaseFragment.VerificationType.VERITY_REGISTER);
                            activity.onActivityResult(2, 5, bundle);
                            break;
                        default:
                            hideLoading();
                            if (!TextUtils.isEmpty(responseInfo.getError())) {
                                ToastHelper.showInfo(appContext, responseInfo.getError());
                            } else {
                                ToastHelper.showInfo(appContext, R.string.one_login_str_setvice_wander_tip);
                            }

                            break;
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                Log.d(TAG, "fetchSMSCode onFail: " + t);
                hideLoading();
                ToastHelper.showError(appContext, R.string.one_login_str_send_faild);
            }

        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        LoginLogger.log(TAG + " ----------> onViewCreated");
    }

    @Override
    public void onResume() {
        super.onResume();
        LoginLogger.log(TAG + " ----------> onResume");

        // Setting the same text again runs it through the format watcher, so formatting and the
        // button state are recomputed on return to the screen.
        if (!TextUtils.isEmpty(phoneEditText.getText())) {
            CharSequence text = phoneEditText.getText();
            phoneEditText.setText(text);
            // The cursor moves to the end only for text shorter than 10 characters, for example
            // after a 7-character entry.
            if (phoneEditText.length() < 10) {
                phoneEditText.setSelection(phoneEditText.length()); // move cursor to end
            }
        }

        // Runs before the length filter is applied, so a changed area clears the input first.
        refreshCountryRule();

        PhoneFormatTextWatcher.applyLengthFilter(phoneEditText, getContext());
    }

    // true 可取下一步，false 不可
    private boolean checkPhoneValid(String phone) {
        // The agreement is checked before the number. An unticked box blocks even a valid number,
        // and a ticked box is persisted in LoginStore.
        if (lawContainer.getVisibility() == View.VISIBLE) {
            if (!lawCheckBox.isChecked()) {
                ToastHelper.showWarning(appContext, getString(R.string.one_login_str_driver_user_agreement) + loginParam.getLawStr());
                return false;
            } else {
                LoginStore.getInstance().setLawChecked(true);
            }
        }

        // An empty number and a number that fails PhoneHistory.isValidPhone get different error
        // toasts.
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.showError(appContext, R.string.one_login_str_phone_empty);
            return false;
        } else if (!PhoneHistory.isValidPhone(phone, appContext)) {
            ToastHelper.showError(appContext, R.string.one_login_str_phone_error);
            return false;
        }
        return true;
    }

    /**
     * 用户点击协议关联
     */
    private class LawClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Builds a Session for the host activity. For the agreement text view it carries the
            // agreement URL as its token, and it is passed on only when SessionHolder has a
            // listener.
            if (loginParam != null && isAdded()) {
                LoginLogger.log(TAG + " click law!, mParam.getLawUrl()" + loginParam.getLawUrl());
                Session session = new Session();
                session.setActivity(getActivity());
                if (v.getId() == R.id.tv_law) {
                    // No agreement text means no link to open, so the click is ignored.
                    if (TextUtils.isEmpty(loginParam.getLawStr())) {
                        return;
                    }
                    session.setToken(loginParam.getLawUrl());
                }
                SessionListener sessionListener = SessionHolder.getListener();
                if (sessionListener != null) {
                    sessionListener.onSessionChanged(session);
                }
            }
        }
    }


    /**
     * Passes false to DialogHelper.showDialog together with the loading text.
     */
    protected void showLoading() {
        DialogHelper.showDialog(getActivity(), getString(R.string.one_login_fragment_input_phone_loading_tips), false);
    }

    protected void hideLoading() {
        DialogHelper.dismissDialog();
    }

    /**
     * Bridges the watcher to the UI: validity changes toggle the next-step button, and rejected
     * input shows a digit-count toast.
     */
    class PhoneInputCallback implements PhoneFormatTextWatcher.FormatListener {

        @Override
        public void onTextChangeStart() {

        }

        @Override
        public void onValidityChanged(boolean isValid) {
            if (isValid) {
                enableNextButton();
            } else {
                disableNextButton();
            }
        }

        @Override
        public void onInvalidInput() {
            ToastHelper.showInfo(appContext, getString(R.string.one_login_str_phone_number_count_error));
        }

    }

    /**
     * Reads the current rule from CountryRuleManager. When the area differs from the one applied
     * before, the typed number is cleared. On the first call there is no earlier rule, so the
     * number prefilled from history is kept.
     */
    public void refreshCountryRule() {
        CountryRule countryRule = CountryRuleManager.getInstance().getCountryRule(getContext());
        if (this.countryRule != null && countryRule.area_id != this.countryRule.area_id) {
            phoneEditText.setText("");
        }
        this.countryRule = countryRule;
        if (countryRule != null) {
            ImageView iv = countrySwitchView.getIvCountry();
            // The flag image is loaded with Glide only when the rule has a flag URL; the dialing
            // code is always set.
            if (countryRule.flag_url != null)
                Glide.with(getActivity()).load(countryRule.flag_url).into(iv);
            countrySwitchView.setCode(countryRule.code);
        }
    }



    class DriverCountryRuleListener implements CountryRuleManager.CountryRuleListener {


    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregisters the listener that onCreateView added to the CountryRuleManager singleton.
        CountryRuleManager.getInstance().removeListener(countryRuleListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    private void enableNextButton() {
        // The watcher can fire while the fragment is detached, so the button changes only while it
        // is added.
        if (isAdded())
            nextStepView.setEnabled(true);
    }

    private void disableNextButton() {
        if (isAdded())
            nextStepView.setEnabled(false);
    }
}
