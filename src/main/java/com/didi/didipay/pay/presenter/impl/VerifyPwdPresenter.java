/*
 * Runs a standalone password check page that reports its outcome through a static
 * CompletionCallBack and then finishes the Activity. setCallBack stores the callback before the
 * presenter is built, and the constructor notes its hash so onDestroy clears only that same
 * callback. On success it shows a message and, 500 ms later, reports the verify token. With
 * pwdPageStyle 2 (cashier), results from the forgot-password and set-password pages are also
 * reported through the callback; with other styles they only reset the input. Close and back
 * report Cancel.
 */
package com.didi.didipay.pay.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.didipay.R;
import com.didi.didipay.pay.DidipayPageSDK;
import com.didi.didipay.pay.model.pay.AbsParams;
import com.didi.didipay.pay.model.pay.DDPSDKCode;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.didipay.pay.model.pay.DidipayWebParams;
import com.didi.didipay.pay.net.response.DidipayVerifyBaseResponse;
import com.didi.didipay.pay.util.DidiPayTransformUtls;
import com.didi.didipay.pay.util.DidipayTransUtil;
import com.didi.didipay.pay.util.DidipayUrlUtils;
import com.didi.didipay.pay.util.OmegaUtils;
import com.didi.didipay.web.DidipayWebActivity;
import com.didi.sdk.util.collection.CollectionUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证支付密码Presenter
 */

public class VerifyPwdPresenter extends BasePwdPresenter {
    /**
     * Static and shared by all instances, so the most recently set callback is the one that
     * receives completion.
     */
    private static DidipayPageSDK.CompletionCallBack mCompletionCallBack;
    private Activity mActivity;
    /**
     * Hash of the static callback taken at construction; onDestroy compares against it.
     */
    private int mCallBackHashCode;
    private boolean mNeedAgreement;

    public VerifyPwdPresenter(Activity activity, DDPSDKVerifyPwdPageParams params) {
        // With a null activity or params nothing is stored, and mActivity and mPageParams stay
        // null.
        if (activity != null && params != null) {
            this.mActivity = activity;
            this.mPageParams = params;

            if (mCompletionCallBack != null) {
                mCallBackHashCode = mCompletionCallBack.hashCode();
            }

            if (mPageParams.agreementParams != null) {
                // True only when needOpenAgreement is "1" and agreementSelected is 1;
                // doContractClick can later overwrite it.
                mNeedAgreement = "1".equals(mPageParams.agreementParams.needOpenAgreement) && (1 == mPageParams.agreementParams.agreementSelected);
            }
        }
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public void onDestroy() {
        mActivity = null;
        // The static field is cleared only if it still holds the callback seen at construction, so
        // one registered for a newer page survives.
        if (mCompletionCallBack != null && mCompletionCallBack.hashCode() == mCallBackHashCode) {
            VerifyPwdPresenter.mCompletionCallBack = null;
        }
    }

    public static void setCallBack(DidipayPageSDK.CompletionCallBack callBack) {
        mCompletionCallBack = callBack;
    }

    @Override
    public void onClose() {
        doBack();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancel is reported after the base back handling runs.
        doBack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-cashier styles only reset the input; cashier style reports the result and finishes.
        if (mPageParams.pwdPageStyle != 2) {
            completeCallBack(requestCode,resultCode,data);
        } else {

            completeCallBackForCashier(requestCode,resultCode,data);

        }
    }


    @Override
    protected void verifySuccess(final DidipayVerifyBaseResponse response) {
        mView.showSuccess(getContext().getResources().getString(R.string.didipay_verify_success));
        // The 500 ms delay leaves the success message on screen before the callback fires and the
        // Activity finishes.
        mView.getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Output keys are the response ext info plus needAgreement, tokenType "verifyPwd"
                // and payPwdToken, which copies pay_password_token (null when absent).
                Map<String, String> params = DidipayUrlUtils.addParam(DidipayTransUtil.getExtInfo(response.data), "needAgreement", mNeedAgreement ? "1" : "0");
                //解决对外输出的字段
                params.put("tokenType","verifyPwd");
                params.put("payPwdToken",params.get("pay_password_token"));
                completeCallBack(DDPSDKCode.DDPSDKCodeSuccess, response.errmsg, params);
            }
        }, 500);
    }

    /**
     * 完成回调
     */
    private void completeCallBack(int requestCode, int resultCode, Intent data) {
        // Only restores the input view. Nothing is reported and the Activity stays open.
        if (mView != null) {
            mView.showContent();
            mView.clearPassword();
        }
    }


    private void completeCallBackForCashier(int requestCode, int resultCode, Intent data) {
        if (mPageParams.pwdPageStyle != 2)
            return;

        // An empty Intent lets the getStringExtra calls below return null instead of being called
        // on null.
        if (data == null) {
            data = new Intent();
        }

        Map<String, String> params = new HashMap<>();
        params.put("needAgreement", mNeedAgreement ? "1" : "0");

        DDPSDKCode code;
        // Result 131074 is reported as Success and every other result as Cancel.
        if (resultCode == 131074) {
            code = DDPSDKCode.DDPSDKCodeSuccess;
        } else {
            code = DDPSDKCode.DDPSDKCodeCancel;
        }

        if (requestCode == REQUEST_FORGOT_CODE) {

            // The returned sessionId, or "" when missing, is written under token, payPwdToken and
            // pay_password_token with tokenType "forgetPwd".
            String forgetToken = TextUtils.isEmpty(data.getStringExtra("sessionId")) ? "" : data.getStringExtra("sessionId");
            params.put("tokenType", "forgetPwd");
            params.put("token", forgetToken);
            params.put("payPwdToken", forgetToken);
            params.put("pay_password_token", forgetToken);

        } else if (requestCode == REQUEST_SET_PSD_CODE) {

            String needAgreement = data.getStringExtra("needAgreement");
            // The value returned by the set-password page replaces the earlier flag and is "1"
            // only when exactly "1".
            params.put("needAgreement", !TextUtils.isEmpty(needAgreement) && "1".equals(needAgreement) ? needAgreement : "0");

            String bindCardToken = TextUtils.isEmpty(data.getStringExtra("bindCardToken")) ? "" : data.getStringExtra("bindCardToken");

            // Tokens are added only on success; a cancelled set-password reports just
            // needAgreement.
            if (resultCode == 131074) {
                params.put("tokenType", "setPwd");
                params.put("token", bindCardToken);
                params.put("pay_password_token", bindCardToken);
                params.put("payPwdToken", bindCardToken);
            }

        }
        // Results for any other request code report only needAgreement with the chosen code.
        completeCallBack(code, "", params);

    }

    private void completeCallBack(DDPSDKCode code, String msg, Map<String, String> params) {
        if (mCompletionCallBack != null) {
            // 没有合同
            if (mPageParams.agreementParams == null || TextUtils.isEmpty(mPageParams.agreementParams.needOpenAgreement)) {
                params.remove("needAgreement");
            }
            mCompletionCallBack.onComplete(code, msg, params);
        }
        if (null != mActivity) {
            mActivity.finish();
        }
    }

    /**
     * 忘记密码
     */
    @Override
    public void onForgotPasswordClick() {
        // Does nothing without control info or a forget-password URL.
        if (mCtrlInfo == null || TextUtils.isEmpty(mCtrlInfo.forget_password_url)) {
            return;
        }
        // 非收银台样式
        if (mPageParams.pwdPageStyle != 2) {
            // An empty callback is registered before opening the web page, and the result returns
            // under request code REQUEST_FORGOT_CODE.
            DidipayPageSDK.addEmptyCallBack();
            AbsParams absParams = getPayParams();
            Map<String, String> params = new HashMap<>();
            if (absParams != null) {
                // Only channelId is added to the URL in this style, and only when pay params
                // exist.
                params.put("channelId", OmegaUtils.getChannelId(absParams));
            }
            String url = DidipayUrlUtils.appendParams(mCtrlInfo.forget_password_url, params);

            DidipayWebParams webParams = new DidipayWebParams();
            webParams.url = url;
            webParams.ticket = mPageParams.token;

            Intent intent = new Intent();
            intent.putExtra("didipay_extra_key_model", webParams);
            intent.setClass(mActivity, DidipayWebActivity.class);

            mActivity.startActivityForResult(intent, REQUEST_FORGOT_CODE);


            OmegaUtils.trackEvent("fin_pay_forgetpwd_ck", OmegaUtils.getOmegaAttrs());
            return;
        }

        AbsParams absParams = getPayParams();
        Map<String, String> params = new HashMap<>();
        // channelId is put after extInfo is copied in, so it overrides an extInfo entry with the
        // same key. The whole extInfo also travels as JSON under ext_info.
        if (absParams != null) {
            String channelId = OmegaUtils.getChannelId(absParams);
            if (!CollectionUtil.isEmpty(absParams.extInfo)) {
                params.putAll(absParams.extInfo);
            }
            params.put("channelId", channelId);
            params.put("ext_info", DidipayUrlUtils.mapToJson(absParams.extInfo));
        }

        String url = DidipayUrlUtils.appendParams(mCtrlInfo.forget_password_url, params);
        gotoWebActivityForCashier(url, REQUEST_FORGOT_CODE);
        // The event carries the same params that were appended to the URL.
        OmegaUtils.trackEvent("fin_pay_forgetpwd_ck", DidiPayTransformUtls.changeMapStringInObject(params));

    }

    /**
     * 是否选中协议
     *
     * @param isContract
     */
    @Override
    public void doContractClick(boolean isContract) {
        // Overrides the value derived from agreementParams in the constructor.
        mNeedAgreement = isContract;
    }

    @Override
    public void onProtocolClick() {
        // Opens the agreement page only when agreementParams has a non-empty URL.
        if (mPageParams.agreementParams != null && !TextUtils.isEmpty(mPageParams.agreementParams.agreementInfoUrl)) {
            DidipayPageSDK.openNativeWeb(mActivity, mPageParams.agreementParams.agreementInfoUrl, null, null);
        }
    }

    private void doBack() {
        if (mActivity != null) {
            // The Activity is finished before Cancel is reported, and the callback receives null
            // params.
            mActivity.setResult(Activity.RESULT_CANCELED);
            mActivity.finish();
        }

        if (mCompletionCallBack != null) {
            mCompletionCallBack.onComplete(DDPSDKCode.DDPSDKCodeCancel, "关闭验证页面", null);
        }
    }
}
