/*
 * Runs a verification-code screen that takes a code typed into a CodeInputView and passes it to
 * subclasses through onCodeSubmitted, while offering three ways to get a new code: a resend fetch,
 * a voice-call fallback, and a server code that the app sends itself by SMS before exchanging it
 * for a token. A countdown timer keeps the resend view disabled until it finishes. SmsHandler
 * turns the outcome of the outgoing SMS into the smsSent and codeTaken flags, and onResume turns
 * either flag into one token request through startPolling. Network results reach subclasses
 * through onVerifySuccess. The submitting flag blocks further submissions until a request ends,
 * and onDestroy removes the observers that onCreate registers.
 */
package com.didi.one.login.fullpagedriver.base;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.didi.one.login.ActivityResultListener;
import com.didi.one.login.SmsCodeFetcher;
import com.didi.one.login.config.LoginConfig;
import com.didi.one.login.log.LoginLogger;
import com.didi.one.login.model.GetTokenParamV2;
import com.didi.one.login.model.IdentityAuthParam;
import com.didi.one.login.model.PasswordParam;
import com.didi.one.login.model.ResponseInfo;
import com.didi.one.login.publiclib.R;
import com.didi.one.login.store.Callback;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.store.SmsCodeObserver;
import com.didi.one.login.util.LoginSmsManager;
import com.didi.one.login.util.OmegaTracker;
import com.didi.one.login.util.PhoneHistory;
import com.didi.one.login.util.SmsCountDownTimer;
import com.didi.one.login.util.SmsFacade;
import com.didi.one.login.view.CodeInputView;
import com.didi.one.login.view.DialogHelper;
import com.didi.sdk.login.view.CommonDialog;
import com.didi.sdk.login.view.CommonDialogWrapper;
import com.didi.sdk.util.NetworkUtil;
import com.didi.sdk.util.ToastHelper;

import java.lang.ref.WeakReference;

/**
 * Base fragment for code-entry screens; it implements the countdown listener so the timer's onTick
 * and onFinished calls redraw the resend view.
 */
public class CodeBaseFragment extends Fragment implements SmsCountDownTimer.CountDownListener {

    /**
     * Created in initListeners during onCreate, so it posts to the main thread. It carries SMS
     * status messages and delayed token retries back into this fragment.
     */
    public SmsHandler handler;
    /**
     * verification type
     */
    public enum VerificationType {
        VERIFY_CODE(1),
        VERIFY_SERVER_CODE(2),
        VERIFY_PASSWORD_FOR_DRIVER(3),
        VERITY_IDENTITY_FOR_DRIVER(4),
        VERITY_REGISTER(5);
        /**
         * The numeric value is only read through getType; nothing in this class branches on it.
         */
        private int type;

        VerificationType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * the timeout milliseconds
     */
    protected long timeoutMillis = 60 * 1000L;

    /**
     * the tick milliseconds
     */
    protected long tickMillis = 1000L;

    /**
     * the input code view
     */
    protected CodeInputView codeInputView;

    /**
     * the resend text view
     */
    protected TextView resendView;

    /**
     * the timer for count down
     */
    protected SmsCountDownTimer countDownTimer;

    /**
     * user input code
     */
    protected String inputCode;

    /**
     * whether a code is being submitted
     */
    protected boolean submitting = false;

    /**
     * the context
     */
    protected Context context;

    /**
     * verification type
     */
    protected VerificationType verificationType= VerificationType.VERIFY_CODE;
    /**
     * Last server code handed to verifyServerCode by startPolling, so repeated onResume calls do
     * not submit the same code twice.
     */
    private String oldServerCode;
    /**
     * Set only when fetchServerCode succeeds. Both startPolling and the FETCH_TOKEN_R retries read
     * it.
     */
    private String serverCode;
    /**
     * Counts -302 retries in verifyServerCode. Only a click on the server-code view resets it to
     * zero.
     */
    private int retryCount = 0;
    protected TextView serverCodeView;
    /**
     * Reads the status of the SMS this fragment sends itself, then unregisters itself after the
     * first callback.
     */
    private LoginSmsManager.SmsCursorListener smsListener;
    /**
     * Watches incoming messages and fills in a received code while the fragment is in the
     * foreground.
     */
    private SmsCodeObserver smsContentObserver;
    /**
     * Passed to SmsFacade.sendSms together with smsListener to follow the outgoing server-code
     * SMS.
     */
    private LoginSmsManager.SmsContentObserver smsObserver;
    /**
     * Set by the handler when the outgoing SMS reports a status and cleared in onResume. Together
     * with codeTaken it decides whether onResume starts polling.
     */
    private boolean smsSent = false;
    private boolean codeTaken = false;
    /**
     * Updated in onResume and onPause. The incoming-SMS callback only writes the code into the
     * input while this is true.
     */
    private boolean isForeground = false;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The application context is kept so toasts, the content resolver and SmsFacade calls
        // still have a context in callbacks that run after the fragment detaches.
        context = activity.getApplicationContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginLogger.log("CodeBaseFragment-----------> onCreate");
        Bundle args = getArguments();
        if (args != null) {
            // If the bundle lacks this key the cast yields null, which replaces the VERIFY_CODE
            // default, so subclasses can receive a null type.
            verificationType = (VerificationType) args.getSerializable("key_code_verification_type");

            if (verificationType != null) {
                Log.d("CodeBaseFragment", verificationType.toString());
                LoginLogger.log("CodeBaseFragment mType.toString():"+verificationType.toString());
            } else {
                LoginLogger.log("CodeBaseFragment mType is null!");
            }
            // Lets the caller open the voice-call dialog as soon as the fragment is created, with
            // the tip text taken from the arguments.
            boolean showVoice = args.getBoolean("key_show_voice", false);
            if (showVoice) {
                String voiceTip = args.getString("key_voice_tip");
                showVoiceDialog(voiceTip);
            }

        }

        // Creates the handler and SMS listeners first, so every callback that posts to handler
        // finds it set. registerSmsObserver then starts watching incoming messages for autofill.
        initListeners();
        registerSmsObserver();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            if (args.getBoolean("key_code_start_count_down", false)) {
                Log.d("CodeBaseFragment", "startCountDown is true");
                LoginLogger.log("CodeBaseFragment startCountDown");
                // The flag is removed from the arguments bundle, which outlives the view, so a
                // recreated view does not restart the countdown.
                args.remove("key_code_start_count_down");
                startCountDown();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isForeground = true;

        // Either flag starts one poll and both are cleared. For example, the user leaves for
        // another app, SEND_SUCCESS sets smsSent, and on return startPolling submits the stored
        // server code.
        if (smsSent) {
            Log.d("CodeBaseFragment", "onResume sendsms");
            LoginLogger.log("CodeBaseFragment onResume sendsms");
            smsSent = false;
            codeTaken = false;
            startPolling();
        } else if (codeTaken) {
            smsSent = false;
            codeTaken = false;
            Log.d("CodeBaseFragment", "onResume takeCode");
            LoginLogger.log("CodeBaseFragment onResume takeCode");
            startPolling();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isForeground = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the timer here keeps later ticks from writing to a resend view that has been
        // destroyed.
        if (countDownTimer != null) {
            LoginLogger.log("CodeBaseFragment timerCount cancel");
            countDownTimer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in onCreate. The incoming-SMS observer is removed only if
        // registerSmsObserver created it.
        SmsFacade.unregisterObserver(context, smsObserver);
        SmsFacade.removeListener(smsListener);
        if (smsContentObserver != null) {
            context.getContentResolver().unregisterContentObserver(smsContentObserver);
        }
    }



    protected void bindViews(View content, int inputId, int resendId, int serverCodeId) {
        codeInputView = (CodeInputView) content.findViewById(inputId);
        // The first complete code sets submitting and goes to onCodeSubmitted. Later completions
        // are ignored until a verify method resets submitting on success, failure or an early
        // return.
        codeInputView.setInputCompleteListener(new CodeInputView.InputCompleteListener() {
            @Override
            public void onInputComplete(String code) {
                if (!submitting) {
                    inputCode = code;
                    submitting = true;
                    onCodeSubmitted(code, verificationType);
                }
            }
        });
        resendView = (TextView) content.findViewById(resendId);
        resendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resend always fetches a new code. The click is tracked only for the two driver
                // types.
                fetchSmsCode();
                if (verificationType == CodeBaseFragment.VerificationType.VERIFY_PASSWORD_FOR_DRIVER || verificationType == CodeBaseFragment.VerificationType.VERITY_IDENTITY_FOR_DRIVER) {
                    OmegaTracker.trackEventWithoutParams("tone_d_x_fulltext_resend_ck");
                }
            }
        });
        serverCodeView = (TextView)content.findViewById(serverCodeId);
        serverCodeView.setVisibility(View.GONE);
        serverCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting the counter gives each manual server-code attempt the full set of -302
                // retries in verifyServerCode.
                retryCount = 0;
                // Passes the stored phone from PhoneHistory as the only argument.
                fetchServerCode(PhoneHistory.getPhone());
                if (verificationType == VerificationType.VERIFY_PASSWORD_FOR_DRIVER || verificationType == VerificationType.VERITY_IDENTITY_FOR_DRIVER) {
                    OmegaTracker.trackEventWithoutParams("tone_d_x_fulltext_norec_ck");
                }
            }
        });
    }

    /**
     * fetch sms code
     */
    private void fetchSmsCode() {
        // Returns quietly when detached, because getActivity and getString below need an attached
        // fragment.
        if (!isAdded()) {
            LoginLogger.log("CodeBaseFragment fetchSMSCode !isAdded");
            return;
        }
        DialogHelper.showDialog(getActivity(),getString(R.string.one_login_str_code_sending),false);

        // The driver password and driver identity types ask SmsCodeFetcher for its non-SMS
        // variant; every other type requests an SMS.
        boolean isSms = true;
        if (verificationType == CodeBaseFragment.VerificationType.VERIFY_PASSWORD_FOR_DRIVER || verificationType == CodeBaseFragment.VerificationType.VERITY_IDENTITY_FOR_DRIVER) {
            isSms = false;
        }
        SmsCodeFetcher.fetchSmsCode(context, isSms, new SmsCodeFetcher.FetchCallback() {
            @Override
            public void onFetchSuccess(ResponseInfo info) {
                DialogHelper.dismissDialog();
                // The countdown starts on every successful fetch response, whatever its errno, while
                // the fragment is attached and its view exists.
                if (!isAdded()) {
                    return;
                }
                if (getView() != null) {
                    startCountDown();
                }

                // -101 stands in for a missing errno and falls into the default branch, which
                // shows the server error or a generic tip.
                int errno = -101;
                if (info.getErrno() != null)
                    errno = Integer.valueOf(info.getErrno());

                switch (errno) {
                    case 0:
                        ToastHelper.showSuccess(context, R.string.one_login_str_send_already);
                        break;
                    // 1002 means the voice route should be offered. An empty server error is
                    // replaced with the standard voice-check text before the dialog is shown.
                    case 1002:
                        if (TextUtils.isEmpty(info.getError())) {
                            info.setError(getString(R.string.one_login_str_didi_voice_check));
                        }
                        String voiceTip = TextUtils.isEmpty(info.getError()) ? getString(R.string.one_login_str_didi_voice_check) : info.getError();
                        showVoiceDialog(voiceTip);
                        break;
                    // 1003 hands control to the host activity, but only if it implements
                    // ActivityResultListener. It calls onActivityResult(1, 5, bundle) with the
                    // current type and next state 1, and the result is dropped when the activity
                    // does not implement it.
                    case 1003:
                        if (getActivity() != null && getActivity() instanceof ActivityResultListener) {
                            ActivityResultListener listener = (ActivityResultListener) getActivity();

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("key_code_verification_type", verificationType);
                            bundle.putInt("key_next_state", 1);

                            listener.onActivityResult(1, 5, bundle);
                        }
                        break;
                    default:
                        if (!TextUtils.isEmpty(info.getError()))
                            ToastHelper.showError(context, info.getError());
                        else
                            ToastHelper.showError(context, R.string.one_login_str_setvice_wander_tip);
                        break;
                }
            }

            @Override
            public void onFetchFailed() {
                DialogHelper.dismissDialog();
            }
        });
    }

    /**
     * Does nothing when detached. The left button requests a voice code before the dialog closes,
     * and the right button only closes it.
     */
    private void showVoiceDialog(String tip) {
        if (isAdded()) {
            LoginLogger.log("CodeBaseFragment -----------> show voiceDialog");
            CommonDialogWrapper dialog = new CommonDialogWrapper(getActivity());
            dialog.setButtonType(CommonDialog.ButtonType.TWO);
            dialog.setMessageRes(R.string.one_login_str_confirm_btn);
            dialog.setTexts(null, tip);
            dialog.setListener(new CommonDialogWrapper.EmptyDialogListener() {
                @Override
                public void onLeftClick() {
                    fetchVoiceCode();
                    super.onLeftClick();
                }

                @Override
                public void onRightClick() {
                    super.onRightClick();
                }
            });
            dialog.show();
        }
    }

    /**
     * fetch voice code
     */
    private void fetchVoiceCode() {
        // Requests a voice code for the stored phone number after checking the network first.
        LoginLogger.log("CodeBaseFragment fetchVoiceCode");
        boolean isNetworkConnected = NetworkUtil.isNetworkConnected(context);
        if (!isNetworkConnected) {
            LoginLogger.log("CodeBaseFragment fetchVoiceCode !isNetworkConnected");
            ToastHelper.showError(context, R.string.one_login_str_net_work_fail);
            return;
        }

        String phone = PhoneHistory.getPhone();
        // The argument 1 selects the voice variant of the default code fetch, using the stored
        // phone number.
        LoginStore.getInstance().fetchSmsCodeDefault(context, phone, 1, new Callback<ResponseInfo>() {
            @Override
            public void onSuccess(ResponseInfo result) {
                Log.d("CodeBaseFragment", "fetchVoiceCode onSuccess: " + result);

                // An empty error from the server counts as success and shows the incoming-call
                // tip.
                if (TextUtils.isEmpty(result.getError())) {
                    ToastHelper.showInfo(context, R.string.one_login_str_didi_call_tip);
                    return;
                }
                if ("ok" != result.getError().toLowerCase())
                    return;
                ToastHelper.showMessage(context, result.getError());
            }

            @Override
            public void onError(Throwable e) {
                Log.d("CodeBaseFragment", "fetchVoiceCode onFail: " + e);
            }
        });
    }

    /**
     * verify password
     *
     * @param code
     */
    protected void verifyPasswordForDriver(String phone, String code, String captchaValue) {
        // check activity
        if (!isAdded()) {
            // Each early return resets submitting so the user can enter a code again. Only the
            // network failure also clears the input.
            LoginLogger.log("codeBaseFragment verifyPasswordForDriver !isAdded");
            submitting = false;
            return;
        }

        // check network
        boolean isNetworkConnected = NetworkUtil.isNetworkConnected(context);
        if (!isNetworkConnected) {
            ToastHelper.showError(context, R.string.one_login_str_net_work_fail);
            codeInputView.clearCode();
            LoginLogger.log("codeBaseFragment verifyPasswordForDriver !isNetworkConnected");
            submitting = false;
            return;
        }

        // An empty phone or code returns without showing any message.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            submitting = false;
            return;
        }

        DialogHelper.showDialog(getActivity(), getString(R.string.one_login_str_logining),false);
        // The stored PhoneHistory phone fills the countryCode parameter of buildPasswordParam, and
        // the phone argument is passed separately.
        PasswordParam param = buildPasswordParam(PhoneHistory.getPhone(), phone, code, captchaValue);
        LoginStore.getInstance().passwordLogin(param, new Callback<ResponseInfo>() {
            @Override
            public void onSuccess(ResponseInfo result) {
                // The cache directory check runs even if the fragment has detached. When attached,
                // the loading dialog stays open and onVerifySuccess must dismiss it.
                LoginStore.checkCacheDirName(PhoneHistory.getPhone());
                submitting = false;
                if (!isAdded()) {
                    DialogHelper.dismissDialog();
                    return;
                }

                onVerifySuccess(result, VerificationType.VERIFY_PASSWORD_FOR_DRIVER);
            }

            @Override
            public void onError(Throwable e) {
                DialogHelper.dismissDialog();
                ToastHelper.showFailure(context, R.string.one_login_str_send_faild);
                codeInputView.clearCode();
                submitting = false;
            }
        });
    }

    /**
     * Overridable hook so subclasses can build a different password request.
     */
    protected PasswordParam buildPasswordParam(String countryCode, String phone, String code, String captchaValue) {
        return PasswordParam.create(context, countryCode, phone, code, captchaValue);
    }

    /**
     * verify code
     *
     * @param code
     */
    protected void verifyIdentityForDriver(String code) {
        // check activity
        if (!isAdded()) {
            // Follows the same guard pattern as verifyPasswordForDriver: not attached or no
            // network resets submitting, and no network also clears the input.
            LoginLogger.log("codeBaseFragment verifyIdentityForDriver !isAdded");
            submitting = false;
            return;
        }

        // check network
        boolean isNetworkConnected = NetworkUtil.isNetworkConnected(context);
        if (!isNetworkConnected) {
            ToastHelper.showError(context, R.string.one_login_str_net_work_fail);
            LoginLogger.log("codeBaseFragment verifyIdentityForDriver !isNetworkConnected");
            codeInputView.clearCode();
            submitting = false;
            return;
        }

        DialogHelper.showDialog(getActivity(), getResources().getString(R.string.one_login_str_captcha_verifying),false);
        IdentityAuthParam param = buildIdentityAuthParam(PhoneHistory.getPhone(), code);
        LoginStore.getInstance().identityAuthForDriver(param, new Callback<ResponseInfo>() {
            @Override
            public void onSuccess(ResponseInfo result) {
                submitting = false;
                if (!isAdded()) {
                    DialogHelper.dismissDialog();
                    return;
                }

                // The country code and cache directory are stored only when errno parses to 0.
                // onVerifySuccess is still called for any errno, so subclasses must check it
                // themselves.
                if (!TextUtils.isEmpty(result.getErrno())) {
                    if (Integer.valueOf(result.getErrno()) == 0) {
                        LoginStore.checkCacheDirName(PhoneHistory.getPhone());
                        LoginStore.setCountryCode(PhoneHistory.getCountryKey(getContext()));
                    }
                }
                onVerifySuccess(result, VerificationType.VERITY_IDENTITY_FOR_DRIVER);
            }

            @Override
            public void onError(Throwable e) {
                DialogHelper.dismissDialog();
                ToastHelper.showFailure(context, R.string.one_login_str_send_faild);
                codeInputView.clearCode();
                submitting = false;
            }
        });
    }

    /**
     * Passes null as the third argument to IdentityAuthParam.create; subclasses can override to
     * supply it.
     */
    protected IdentityAuthParam buildIdentityAuthParam(String countryCode, String code) {
        return IdentityAuthParam.create(context, countryCode, null, code);
    }

    /**
     * Submits serverCode only if it exists and differs from the last one sent. Example: serverCode
     * "A" with oldServerCode null submits "A" and records it; a second resume with "A" returns at
     * once.
     */
    private void startPolling() {
        LoginLogger.log("startPolling，oldCode: " + oldServerCode);
        if (TextUtils.isEmpty(serverCode) || serverCode.equals(oldServerCode)) {
            return;
        }
        Log.d("CodeBaseFragment", "oldCode: " + oldServerCode);
        Log.d("CodeBaseFragment", "LoginActivity autoLogin");
        oldServerCode = serverCode;
        verifyServerCode(oldServerCode, VerificationType.VERIFY_SERVER_CODE);
    }

    /**
     * send verify server code
     *
     * @param srv
     * @param type
     */
    protected void verifyServerCode(String srv, final VerificationType type) {
        // check activity
        if (!isAdded()) {
            // The same guard pattern: not attached or no network resets submitting, and no network
            // also clears the input.
            LoginLogger.log("CodeBaseFragment verifyServerCode !isAdded");
            submitting = false;
            return;
        }

        // check network
        boolean isNetworkConnected = NetworkUtil.isNetworkConnected(context);
        if (!isNetworkConnected) {
            ToastHelper.showError(context, R.string.one_login_str_net_work_fail);
            submitting = false;
            codeInputView.clearCode();
            LoginLogger.log("CodeBaseFragment verifyServerCode !isNetworkConnected");
            return;
        }

        DialogHelper.showDialog(getActivity(), getString(R.string.one_login_str_checking_please_wait), false);
        // The token request pairs the stored phone number with the given server code.
        GetTokenParamV2 tokenParam = GetTokenParamV2.create(context, PhoneHistory.getPhone(), srv);

        LoginStore.getInstance().fetchTokenV2(tokenParam, new Callback<ResponseInfo>() {
            @Override
            public void onSuccess(ResponseInfo result) {
                // When detached, only the dialog is dismissed and submitting is left as it is,
                // unlike the other verify callbacks.
                if (!isAdded()) {
                    DialogHelper.dismissDialog();
                    return;
                }

                submitting = false;

                int errno = Integer.parseInt(result.getErrno());
                switch (errno) {
                    case 0:
                        // On errno 0 the country code and cache directory are stored before
                        // subclasses see the result. The dialog is left open for onVerifySuccess.
                        LoginStore.checkCacheDirName(PhoneHistory.getPhone());
                        LoginStore.setCountryCode(PhoneHistory.getCountryKey(getContext()));
                        onVerifySuccess(result, type);
                        break;
                    // -302 means the token is not ready yet: the call repeats after 3000 ms
                    // through FETCH_TOKEN_R with the dialog still shown. retryCount values 0 to 9
                    // each allow one more try, so up to 10 retries follow the first request, about
                    // 30 seconds in all.
                    case -302:
                        // retry
                        if (retryCount < 10) {
                            retryCount++;
                            handler.sendEmptyMessageDelayed(SmsHandler.FETCH_TOKEN_R, 3000);
                        } else {
                            DialogHelper.dismissDialog();
                            ToastHelper.showError(context, R.string.one_login_str_auth_failed);
                            codeInputView.clearCode();
                        }
                        break;
                    // Any other errno shows the server's error text and clears the input for a new
                    // attempt.
                    default:
                        DialogHelper.dismissDialog();
                        ToastHelper.showError(context, result.getError());
                        codeInputView.clearCode();
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.d("CodeBaseFragment", "verifyServerCode onFail: " + e);

                // A transport failure dismisses the dialog and resets submitting but leaves the
                // typed code in place.
                DialogHelper.dismissDialog();
                submitting = false;
                ToastHelper.showFailure(context, R.string.one_login_str_net_work_fail);
            }
        });
    }

    /**
     * get code from server
     *
     * @param country
     */
    private void fetchServerCode(String country) {
        // check activity
        if (!isAdded()) {
            // The same attached and network guards as the verify methods, but there is no
            // submitting flag to reset here.
            LoginLogger.log("CodeBaseFragment fetchServerCode !isAdded");
            return;
        }

        // check network
        boolean isNetworkConnected = NetworkUtil.isNetworkConnected(context);
        if (!isNetworkConnected) {
            ToastHelper.showError(context, R.string.one_login_str_net_work_fail);
            LoginLogger.log("CodeBaseFragment fetchServerCode !isNetworkConnected");
            return;
        }
        DialogHelper.showDialog(getActivity(),getString(R.string.one_login_str_getting_code_please_wait),false);

        LoginStore.getInstance().fetchServerCode(
                context,
                country,
                new Callback<ResponseInfo>() {
                    @Override
                    public void onSuccess(ResponseInfo result) {
                        DialogHelper.dismissDialog();
                        Log.d("CodeBaseFragment", "getServerCode onSuccess: " + result);

                        // A null result or empty code only dismisses the dialog. Otherwise the
                        // code is stored, an SMS with the returned content goes to the returned
                        // target number, and after 500 ms TAKE_CODE sets codeTaken so the next
                        // onResume polls.
                        if (result != null && !TextUtils.isEmpty(result.getCode())) {
                            serverCode = result.getCode();
                            SmsFacade.sendSms(context, result.getTargetNumber(), result.getContent(), smsObserver, smsListener);
                            handler.sendEmptyMessageDelayed(SmsHandler.TAKE_CODE, 500);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DialogHelper.dismissDialog();
                        Log.d("CodeBaseFragment", "getServerCode onFail: " + e);
                        ToastHelper.showFailure(context, R.string.one_login_str_send_faild);
                    }
                });
    }

    /**
     * Static and holding the fragment only weakly, so delayed retry messages do not keep a
     * destroyed fragment in memory. Messages arriving after the fragment is collected are dropped.
     */
    private static class SmsHandler extends Handler {

        WeakReference<CodeBaseFragment> weak;

        /**
         * Message codes used only inside this handler; their values just need to be distinct.
         */
        static final int SEND_FAILED = -9000;
        static final int SEND_SUCCESS = 9000;
        static final int TAKE_CODE = 2014;
        static final int FETCH_CODE = 9001;
        static final int AUTO_LOGIN_TIP = 2012;
        static final int FETCH_TOKEN_R = 2015;

        SmsHandler(CodeBaseFragment fragment) {
            weak = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CodeBaseFragment fragment = weak.get();
            if (fragment == null) {
                return;
            }

            switch (msg.what) {
                case SEND_FAILED:
                    Log.d("CodeBaseFragment", "[SmsHandler] send failed");
                    break;
                case SEND_SUCCESS:
                    Log.d("CodeBaseFragment", "[SmsHandler] sending | send success");
                    // SEND_SUCCESS and FETCH_CODE both set smsSent, so either outcome makes the
                    // next onResume poll for the token.
                    fragment.smsSent = true;
                    break;
                case FETCH_CODE:
                    Log.d("CodeBaseFragment", "[SmsHandler] sending | send success");
                    fragment.smsSent = true;
                    break;
                case TAKE_CODE:
                    Log.d("CodeBaseFragment", "[SmsHandler] take code");
                    fragment.codeTaken = true;
                    break;
                case AUTO_LOGIN_TIP:
                    Log.d("CodeBaseFragment", "[SmsHandler] auto login tip");
                    break;
                case FETCH_TOKEN_R:
                    Log.d("CodeBaseFragment", "[SmsHandler] fetch_token_r");
                    // Retries read the current serverCode, which startPolling also copied into
                    // oldServerCode.
                    fragment.verifyServerCode(fragment.serverCode, VerificationType.VERIFY_SERVER_CODE);
                    break;
            }
        }
    }

    /**
     * init listener
     */
    private void initListeners() {
        handler = new SmsHandler(this);

        // Reads the type column of the SMS row and closes the cursor. Type 1 posts SEND_SUCCESS,
        // type 2 posts SEND_FAILED, and any other value posts FETCH_CODE.
        smsListener = new LoginSmsManager.SmsCursorListener() {
            @Override
            public void onSmsCursor(Cursor cursor) {
                int type = cursor.getInt(cursor.getColumnIndex("type"));
                cursor.close();
                Log.d("CodeBaseFragment", "onSmsChanged type: $ty");

                if (type != 1) {
                    if (type == 2) {
                        handler.sendEmptyMessage(SmsHandler.SEND_FAILED);
                    } else {
                        // hasMessages prevents queuing a second FETCH_CODE while one is still
                        // pending.
                        if (!handler.hasMessages(SmsHandler.FETCH_CODE)) {
                            handler.sendEmptyMessage(SmsHandler.FETCH_CODE);
                        }
                    }
                } else {
                    // send success
                    handler.sendEmptyMessage(SmsHandler.SEND_SUCCESS);
                }

                // Both registrations are dropped after the first status, so each sendSms call
                // yields at most one handler message from this listener.
                SmsFacade.unregisterObserver(context, smsObserver);
                SmsFacade.removeListener(smsListener);
            }
        };
        // Built with a Handler on the calling thread, which is the main thread during onCreate.
        smsObserver = new LoginSmsManager.SmsContentObserver(context, new Handler());
    }

    /**
     * register an observer on incoming sms to fill in the code
     */
    private void registerSmsObserver() {
        // A received code is written into the input only while resumed. setCode may complete the
        // input and trigger the same submit path as typing.
        smsContentObserver = new SmsCodeObserver(new Handler(), context, new SmsCodeObserver.SmsCodeCallback() {
            @Override
            public void onCodeReceived(String code) {
                Log.d("code", code);
                if (isForeground) {
                    codeInputView.setCode(code);
                }
            }
        });

        // Passing true for descendants reports changes to any row under the SMS provider, not just
        // the root URI.
        context.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsContentObserver);
    }


    /**
     * start count down
     */
    private void startCountDown() {
        // The server-code option is hidden while counting. The single timer instance is reused,
        // and restarting it starts again from the full timeout.
        serverCodeView.setVisibility(View.GONE);
        if (countDownTimer == null) {
            countDownTimer = new SmsCountDownTimer(timeoutMillis, tickMillis, this);
        }

        // Calling onTick by hand shows the full value before the first real tick. With a 60000 ms
        // timeout the label shows 60 at once.
        countDownTimer.onTick(timeoutMillis);
        countDownTimer.start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        resendView.setEnabled(false);
        // Integer division truncates, so 59500 ms left shows as 59.
        int leftSeconds = (int) (millisUntilFinished / 1000);
        long messageCountDown = timeoutMillis / 1000 - 21;

        if (leftSeconds <= messageCountDown) {
            LoginConfig.getAppId();
        }

        // The resend string receives the remaining whole seconds as its format argument.
        resendView.setText(String.format(getResources().getString(R.string.one_login_str_resend_str), leftSeconds));
        if (isAdded()) {
            resendView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            resendView.setTextColor(getResources().getColor(R.color.one_login_color_light_gray));
        }
    }

    @Override
    public void onFinished() {
        // Re-enables resend when the countdown ends. The retry text and icon are applied only
        // while the fragment is attached, since getString needs it.
        resendView.setEnabled(true);
        if (isAdded()) {
            resendView.setText(getString(R.string.one_login_str_click_retry2));
            resendView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.one_login_img_resend, 0);
            resendView.setTextColor(getResources().getColor(R.color.one_login_color_gray));
        }
    }

    /**
     * on verify success, override it
     *
     * @param response
     * @param type
     */
    protected void onVerifySuccess(ResponseInfo response, VerificationType type) {

    }

    /**
     * when code submitted, override it
     *
     * @param code the user input code
     * @param type the verification type
     */
    protected void onCodeSubmitted(String code, VerificationType type) {
    }
}
