/*
 * Drives the payment password page from a correct password to a payment result. onCreate builds
 * the page params from the HTTP manager's ticket and the cached pay params. After the base class
 * verifies the password, verifySuccess takes the returned token and prepay registers a listener on
 * the shared DidipayQueryManager before it sends the prepay request. The listener's callbacks lead
 * to the result view, to an error view whose buttons can retry, refresh, start face auth or close,
 * or back to the main page. The "didipay_event_screen_shot" flag is published true while password
 * entry is on screen and false around results and exits.
 */
package com.didi.didipay.pay.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.didi.didipay.DidipayFaceSDK;
import com.didi.didipay.R;
import com.didi.didipay.pay.DidipayQueryManager;
import com.didi.didipay.pay.DidipayUtmInfo;
import com.didi.didipay.pay.eventbus.DidipayEventBus;
import com.didi.didipay.pay.model.DidipayGetPayInfo;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.didipay.pay.net.DidipayHttpManager;
import com.didi.didipay.pay.net.response.DidipayBaseResponse;
import com.didi.didipay.pay.net.response.DidipayResultInfoResponse;
import com.didi.didipay.pay.net.response.DidipayVerifyBaseResponse;
import com.didi.didipay.pay.util.DidipayCache;
import com.didi.didipay.pay.util.DidipayFaceUtil;
import com.didi.didipay.pay.util.OmegaUtils;
import com.didi.didipay.pay.util.UrlUtils;
import com.didi.didipay.pay.view.errorstate.DidipayErrorStateView;
import com.didi.sdk.util.collection.CollectionUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付密码输入Presenter
 */
public class PayPwdPresenter extends BasePwdPresenter {

    /**
     * Set only through update with non-null data; while it is null, getForgotURL and
     * getPayTypeDetail both return "".
     */
    private DidipayGetPayInfo mPayInfo;
    /**
     * Passed to showError as its flag so onConfirm can tell a failed prepay call (PREPAY_ERROR)
     * from a failed end of polling (QUERY_END).
     */
    private final String PREPAY_ERROR = "didipay_query_prepay_error";
    private final String QUERY_END = "didipay_query_end";
    /**
     * These result codes are handed to onMainBack together with MainPresenter.REQUEST_CODE_PSD to
     * tell the main page why this page closed.
     */
    public static final int RESULT_CODE_CLOSE = 12289;
    public static final int RESULT_CODE_REFRESH = 12290;
    public static final int RESULT_CODE_MONEY_NOT_ENOUGH = 12291;

    public PayPwdPresenter() {
        super();
    }

    @Override
    public void onCreate() {
        // Assigned before delegating, so mPageParams is already set when the base onCreate runs.
        mPageParams = getNewPayParams();
        super.onCreate();
    }

    private DDPSDKVerifyPwdPageParams getNewPayParams() {
        DDPSDKVerifyPwdPageParams newParams = new DDPSDKVerifyPwdPageParams();

        newParams.token = DidipayHttpManager.getInstance().getTicket();
        // With no cached params, extInfo becomes an empty map and the UTM info a fresh
        // DidipayUtmInfo; otherwise both come from the cached params.
        newParams.extInfo = DidipayCache.getInstance().getParams() == null ? new HashMap<String, String>() : DidipayCache.getInstance().getParams().extInfo;
        newParams.setUtmInfo(DidipayCache.getInstance().getParams() == null ? new DidipayUtmInfo() : DidipayCache.getInstance().getParams().getUtmInfo());
        return newParams;
    }

    @Override
    public void update(Object data) {
        // A null argument is ignored, so earlier pay info is kept.
        if (null != data) {
            mPayInfo = (DidipayGetPayInfo) data;
        }
    }

    @Override
    public void onClose() {
        DidipayEventBus.getPublisher().publish("didipay_event_screen_shot", false);
        // The screen-shot flag is published as false before going back to the main page with
        // RESULT_CODE_CLOSE under request code MainPresenter.REQUEST_CODE_PSD.
        onMainBack(this, MainPresenter.REQUEST_CODE_PSD, RESULT_CODE_CLOSE, null, true);
    }

    @Override
    public void onForgotPasswordClick() {
        OmegaUtils.trackEvent("fin_pay_forgetpwd_ck", OmegaUtils.getOmegaAttrs());
        DidipayEventBus.getPublisher().publish("didipay_event_screen_shot", true);
        String url = UrlUtils.urlAddChannelId(getForgotURL());
        // The H5 page result comes back under REQUEST_FORGOT_CODE and is handled in
        // onActivityResult.
        gotoH5Activity((Activity) getContext(), url, REQUEST_FORGOT_CODE);
    }

    private String getForgotURL() {
        String url = "";
        if (mPayInfo == null) return url;
        if (mPayInfo.extra_info == null) return url;
        url += mPayInfo.extra_info.forget_pwd_url;
        return url;
    }

    @Override
    protected void verifySuccess(DidipayVerifyBaseResponse response) {
        // The token stays null when the response or its data is missing, and prepay is still sent
        // with that null token.
        String preToken = null;
        if (response != null && response.data != null) {
            preToken = response.data.optString("token");
        }
        prepay(preToken);
    }

    /**
     * 不带人脸会话ID的预支付
     */
    private void prepay(final String token) {
        // Prepay with no face session, as used right after the password is verified.
        prepay(token, null);
    }

    private void prepay(final String token, String sessionId) {
        // The listener is set on the singleton before the request goes out, so the callbacks from
        // this prepay and its polling reach this presenter; each later prepay call replaces it.
        DidipayQueryManager.getInstance().setQueryListener(new DidipayQueryManager.DidipayQueryListener() {
            @Override
            public void onPrepayError(int errorCode, String msg) {
                // Code 607 first runs doMoneyNotEnough; every code other than 916 and 917 is then
                // shown with error code 800, which offers forgot-password on cancel and re-entry
                // on confirm.
                if (errorCode == 607) {
                    doMoneyNotEnough();
                }
                if (errorCode == 916 || errorCode == 917) {
                    showError(token, PREPAY_ERROR, errorCode, msg);
                } else {
                    showError(token, PREPAY_ERROR, 800, msg);
                }
            }

            @Override
            public void onQuerySuccess(DidipayBaseResponse response) {
                // The cast requires the query manager to deliver a DidipayResultInfoResponse on
                // success.
                DidipayResultInfoResponse res = (DidipayResultInfoResponse) response;
                // A success with no result info is treated like a failed query end, whose confirm
                // button restarts polling.
                if (res.getResultInfo() == null) {
                    showError(token, QUERY_END, 0, getContext().getResources().getString(R.string.didipay_query_error));
                    return;
                }
                showSuccess(res);
                HashMap<String, Object> attrs = new HashMap<>();
                // Polling statistics are recorded only while a query is running. For example, 4
                // polls started 3000 ms earlier give polling_sus_num "4" and polling_sus_time
                // "3000", and the counters are then cleared.
                if (DidipayQueryManager.isQueryRunning()) {
                    attrs.put("polling_sus_num", DidipayQueryManager.getCount() + "");
                    attrs.put("polling_sus_time", (System.currentTimeMillis() - DidipayQueryManager.getStartTime()) + "");
                    DidipayQueryManager.clear();
                }
                OmegaUtils.trackEvent("fin_pay_paysuc_sw", OmegaUtils.getOmegaAttrs(attrs));
            }

            @Override
            public void onQueryEnd(int errorCode) {
                // Code 607 returns to the main page as insufficient balance; any other code shows
                // a retryable QUERY_END error.
                if (errorCode == 607) {
                    doMoneyNotEnough();
                } else {
                    showError(token, QUERY_END, 0, getContext().getResources().getString(R.string.didipay_query_error));
                }
            }
        });
        // pay_type_detail is "" when the pay info is missing, and sessionId is null unless face
        // auth supplied one.
        DidipayHttpManager.getInstance().prepay(token, getPayTypeDetail(), sessionId);
    }


    /**
     * 余额不足,回到主页面
     */
    private void doMoneyNotEnough() {
        // Collects the same polling statistics as a successful query, so both events report count
        // and elapsed time in the same form.
        HashMap<String, Object> attrs = new HashMap<>();
        if (DidipayQueryManager.isQueryRunning()) {
            attrs.put("polling_sus_num", DidipayQueryManager.getCount() + "");
            attrs.put("polling_sus_time", (System.currentTimeMillis() - DidipayQueryManager.getStartTime()) + "");
            DidipayQueryManager.clear();
        }
        OmegaUtils.trackEvent("fin_pay_lessbalance_sw", OmegaUtils.getOmegaAttrs(attrs));
        DidipayEventBus.getPublisher().publish("didipay_event_screen_shot", false);
        onMainBack(this, MainPresenter.REQUEST_CODE_PSD, RESULT_CODE_MONEY_NOT_ENOUGH, null, true);
    }

    private String getPayTypeDetail() {
        String payTypeDetail = "";
        if (mPayInfo == null) return payTypeDetail;
        if (mPayInfo.extra_info == null) return payTypeDetail;
        payTypeDetail = mPayInfo.extra_info.pay_type_detail;
        return payTypeDetail;
    }

    /**
     * Returns to password entry with back navigation allowed again.
     */
    private void showContent() {
        DidipayEventBus.getPublisher().publish("didipay_event_screen_shot", true);
        mView.showContent();
        setBackAble(true);
    }

    /**
     * Back is disabled while a request or polling is in flight.
     */
    private void showLoading() {
        mView.showLoading();
        setBackAble(false);
    }

    /**
     * Back stays disabled once the result is shown.
     */
    private void showSuccess(DidipayResultInfoResponse resultInfo) {
        DidipayEventBus.getPublisher().publish("didipay_event_screen_shot", false);
        setBackAble(false);
        mView.showResult(resultInfo);
    }

    private void showError(final String token, final String flag, final int errorCode, String message) {
        DidipayEventBus.getPublisher().publish("didipay_event_screen_shot", false);
        setBackAble(true);
        String btnText = "";
        if (errorCode == 916 || errorCode == 917) {
            btnText = getContext().getResources().getString(R.string.didipay_face_auth_now);
        } else if (errorCode == 607) {
            btnText = "";
        } else {
            btnText = getContext().getResources().getString(R.string.didipay_error_i_know);
        }
        mView.showError(errorCode, message, btnText, new DidipayErrorStateView.ClickListener() {
            @Override
            public void onCancel() {
                // Cancel does something only for code 800, where it opens the forgot-password
                // page.
                if (errorCode == 800) {
                    onForgotPasswordClick();
                }
            }

            @Override
            public void onConfirm() {
                // For PREPAY_ERROR, confirm does one of four things: 444 refreshes the main page,
                // 800 clears the input for another try, 916 or 917 starts face auth, and any other
                // code closes back to the main page.
                if (PREPAY_ERROR.equals(flag)) {
                    if (errorCode == 444) {
                        DidipayEventBus.getPublisher().publish("didipay_event_screen_shot", false);
                        onMainBack(PayPwdPresenter.this, MainPresenter.REQUEST_CODE_PSD, RESULT_CODE_REFRESH, null, true);
                    } else if (errorCode == 800) {
                        showContent();
                        mView.clearPassword();
                        DidipayEventBus.getPublisher().publish("didipay_event_screen_shot", true);
                    } else if (errorCode == 916 || errorCode == 917) {
                        // isFaceNew is true only for 917, and only that path sends a second prepay
                        // with a face session.
                        goToFaceAuth(token, errorCode == 917 ? true : false);
                    } else {
                        DidipayEventBus.getPublisher().publish("didipay_event_screen_shot", false);
                        onMainBack(PayPwdPresenter.this, MainPresenter.REQUEST_CODE_PSD, RESULT_CODE_CLOSE, null, true);
                    }
                } else if (QUERY_END.equals(flag)) {
                    // Polling restarts with the listener already registered by prepay, so its
                    // callbacks still come back here.
                    showLoading();
                    DidipayEventBus.getPublisher().publish("didipay_event_screen_shot", false);
                    DidipayQueryManager.getInstance().startQuery();
                }
            }
        });
    }

    private void goToFaceAuth(final String token, final boolean isFaceNew) {
        mView.showLoading();
        // onSuccess is left empty, and success is handled in onSuccessWithResult.
        DidipayFaceUtil.goToFaceAuth(getContext(), null, new DidipayFaceSDK.IFaceCallback2() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // On failure the loading view is hidden and a retry toast is shown, leaving the
                // error page in place.
                mView.hideLoading(true);
                String msg = getContext().getString(R.string.didipay_face_auth_fault_retry);
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccessWithResult(Map<String, String> map) {
                // For 917 the session_id from the map goes into a second prepay with the same
                // token, and an empty map gives a null sessionId. For 916 the page closes with
                // RESULT_CODE_CLOSE.
                if (isFaceNew) {
                    String sessionId = null;
                    if (!CollectionUtil.isEmpty(map)) {
                        sessionId = map.get("session_id");
                    }
                    prepay(token, sessionId);
                } else {
                    mView.hideLoading(false);
                    onClose();
                }
            }
        });
    }

    private void setBackAble(boolean isBack) {
        mView.setBackAble(isBack);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a forgot-password page result of 131074 resets the input; other results from REQUEST_FORGOT_CODE
        // are ignored. Any result from REQUEST_SET_PSD_CODE reloads the control info.
        if (requestCode == REQUEST_FORGOT_CODE && resultCode == 131074) {
            showContent();
            mView.clearPassword();
        } else if (requestCode == REQUEST_SET_PSD_CODE) {
            getCtrlInfo();
        }
    }

    @Override
    public void inputCompletion(String pwd) {
        // Loading is shown before verifyPwd starts the check, and verifySuccess continues the
        // flow.
        OmegaUtils.trackEvent("fin_pay_resultwait_sw", OmegaUtils.getOmegaAttrs());
        mView.showLoading();
        verifyPwd(pwd);
    }

    /**
     * No action: this page has no protocol link or contract checkbox.
     */
    @Override
    public void onProtocolClick() {

    }

    @Override
    public void doContractClick(boolean isContract) {

    }
}
