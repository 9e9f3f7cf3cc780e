/*
 * Runs an image-captcha step in a login flow. A subclass calls initViews with its layout's view
 * ids, which loads a captcha image for the stored phone, wires the code input and the refresh
 * control, and starts verification once a full code is entered. Verification sends the code
 * through LoginStore behind a progress dialog. On success it hands control back to the hosting
 * activity via ActivityResultListener, using nextFragmentState as the result code. The isVerifying
 * flag, shared by the input listener and both callbacks, allows only one request at a time.
 */
package com.didi.one.login.fullpagedriver.base;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.didi.one.login.ActivityResultListener;
import com.didi.one.login.log.LoginLogger;
import com.didi.one.login.model.CaptchaVerifyParam;
import com.didi.one.login.model.ResponseInfo;
import com.didi.one.login.publiclib.R;
import com.didi.one.login.store.Callback;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.util.OmegaTracker;
import com.didi.one.login.util.PhoneHistory;
import com.didi.one.login.view.CaptchaImageView;
import com.didi.one.login.view.CodeInputView;
import com.didi.one.login.view.DialogHelper;
import com.didi.sdk.util.NetworkUtil;
import com.didi.sdk.util.ToastHelper;

import java.util.HashMap;
import java.util.Map;

public class CaptchaBaseFragment extends Fragment {

    protected CaptchaImageView captchaImageView;
    protected CodeInputView codeInputView;
    protected TextView refreshTextView;


    /**
     * Forwarded to the next step only when nextFragmentState is 1.
     */
    private CodeBaseFragment.VerificationType codeVerificationType;
    /**
     * Replaced by the argument value in onCreate whenever arguments exist.
     */
    private CaptchaType captchaType = CaptchaType.CARD;

    /**
     * Set when a completed code starts verification and cleared on every early return and in both
     * callbacks, so input completing again while a request is pending is ignored.
     */
    private boolean isVerifying = false;
    /**
     * 1 marks a voice next step and 3 an automatic password login. The same value is passed to the
     * host activity as the result code.
     */
    private int nextFragmentState = 0;

    /**
     * Only FULL_PAGE_DRIVER changes behaviour here: it sends captcha scene 2 and fires the refresh
     * and callback tracking events.
     */
    public enum CaptchaType {
        /**
         * 卡片验证状态
         */
        CARD(0),

        /**
         * 全屏引导
         */
        FULL_PAGE_GUIDE(1),

        FULL_PAGE_DRIVER(2);

        private int type;

        CaptchaType(int type) {
            this.type = type;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            nextFragmentState = bundle.getInt("key_next_state");
            codeVerificationType = (CodeBaseFragment.VerificationType) bundle
                    .getSerializable("key_code_verification_type");
            captchaType = (CaptchaType) bundle.getSerializable("key_captcha_type");
            LoginLogger.log("CaptchaBaseFragment ----------> mCodeType:" + codeVerificationType + "，mNextFragmentState：" + nextFragmentState + "，mType：" + captchaType);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the captcha bitmap when the view goes away, so initViews must have run before the
        // view is destroyed.
        captchaImageView.releaseBitmap();
        LoginLogger.log("CaptchaBaseFragment ----------> onDestroyView");
    }

    protected void initViews(View view,
                             int captchaImageViewId,
                             int codeViewId,
                             int refreshViewId) {
        captchaImageView = view.findViewById(captchaImageViewId);
        String phone = PhoneHistory.getPhone();
        String countryKey = PhoneHistory.getCountryKey(getContext());
        // Numbers outside +86 get the country key prefixed, for example key "+1" and phone
        // "5551234" give "+15551234", while +86 numbers are passed without a prefix.
        if (!"+86".equals(countryKey)) {
            countryKey = PhoneHistory.getCountryKey(getContext());
            phone = countryKey + phone;
        }
        captchaImageView.setPhone(phone);
        // Loads the first image as soon as the views are bound.
        captchaImageView.getCaptcha();

        codeInputView = view.findViewById(codeViewId);
        codeInputView.setInputCompleteListener(new CodeInputView.InputCompleteListener() {
            @Override
            public void onInputComplete(String content) {
                if (!isVerifying) {
                    isVerifying = true;
                    startVerify(content);
                }
            }
        });

        refreshTextView = view.findViewById(refreshViewId);
        refreshTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap loads a new image, and the click is tracked only for FULL_PAGE_DRIVER.
                captchaImageView.getCaptcha();
                if (captchaType == CaptchaType.FULL_PAGE_DRIVER) {
                    OmegaTracker.trackEventWithoutParams("tone_d_x_fullcode_refresh_ck");
                }
            }
        });
    }

    private void startVerify(String captchaCode) {
        // Clears the flag on a detached fragment so a later completed input can retry.
        if (!isAdded()) {
            isVerifying = false;
            LoginLogger.log("CaptchaBaseFragment ----------> !isAdded");
            return;
        }

        if (!NetworkUtil.isNetworkConnected(getContext())) {
            ToastHelper.showInfo(getContext(), R.string.one_login_str_net_work_fail);
            LoginLogger.log("CaptchaBaseFragment ----------> !isNetworkConnected");
            isVerifying = false;
            return;
        }

        DialogHelper.showDialog(getActivity(), getString(R.string.one_login_str_captcha_verifying), false);

        // State 1 asks the server for a voice code after the captcha passes.
        boolean isVoice = nextFragmentState == 1;
        // scene 2 for the full page driver captcha, 0 otherwise
        int captchaSence = captchaType == CaptchaType.FULL_PAGE_DRIVER ? 2 : 0;
        // Verification uses the stored phone as is, without the country prefix added for the image
        // request.
        CaptchaVerifyParam param = CaptchaVerifyParam.create(getContext(), PhoneHistory.getPhone(), captchaCode, isVoice, captchaSence);
        LoginStore.getInstance().verifyCaptcha(param, new Callback<ResponseInfo>() {
            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                Log.d("startVerify", "startVerify onSuccess: " + responseInfo);

                // Dialog, input and flag are reset before the isAdded check, so they are restored
                // even if the fragment was detached meanwhile.
                DialogHelper.dismissDialog();
                codeInputView.clearCode();
                isVerifying = false;

                if (!isAdded()) {
                    return;
                }

                // errno arrives as a string, and 0 means the captcha was accepted.
                int verifyErrorCode = Integer.parseInt(responseInfo.getErrno());
                if (verifyErrorCode == 0) {
                    onVerifySuccess();
                    if (getActivity() instanceof ActivityResultListener) {
                        ActivityResultListener listener = (ActivityResultListener) getActivity();
                        Bundle bundle = new Bundle();
                        // For state 1 the verification type is forwarded and a "sent" toast shown,
                        // state 3 sets the auto-login flag, and any other state sends an empty
                        // bundle, always with request code 5.
                        if (nextFragmentState == 1) {
                            if (codeVerificationType != null) {
                                bundle.putSerializable("key_code_verification_type", codeVerificationType);
                            }
                            ToastHelper.showInfo(getContext(), R.string.one_login_str_send_already);
                        } else if (nextFragmentState == 3) {
                            bundle.putBoolean("key_auto_login_by_pw", true);
                        }
                        listener.onActivityResult(5, nextFragmentState, bundle);
                    }
                } else {
                    onVerifyFail(responseInfo.getError());
                    // After a rejection the subclass hook gets the error text and a new image is
                    // fetched.
                    captchaImageView.getCaptcha();
                }

                if (captchaType == CaptchaType.FULL_PAGE_DRIVER) {
                    // status is 1 on success and 2 on failure. from maps state 3 to 1, state 1 to
                    // 2 and anything else to -1.
                    int status = verifyErrorCode == 0 ? 1 : 2;
                    int from = nextFragmentState == 3 ? 1 : (nextFragmentState == 1 ? 2 : -1);
                    Map<String, Object> params = new HashMap<>();
                    params.put("status", status);
                    params.put("from", from);
                    OmegaTracker.trackEvent("tone_d_x_fullcode_callback_ck", params);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // On a transport error no new image is fetched, and the error toast appears only
                // while the fragment is attached.
                DialogHelper.dismissDialog();
                Log.d("startVerify", "startVerify onFail: " + throwable);
                isVerifying = false;
                codeInputView.clearCode();

                if (!isAdded()) {
                    return;
                }
                ToastHelper.showError(getContext(), R.string.one_login_str_net_work_fail);
            }
        });
    }

    /**
     * Empty hooks for subclasses. onVerifySuccess runs before the host activity is notified.
     */
    protected void onVerifySuccess() {
    }

    protected void onVerifyFail(String errorInfo) {
    }
}
