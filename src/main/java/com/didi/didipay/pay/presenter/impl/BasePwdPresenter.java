/*
 * Drives a payment-password entry screen. onCreate picks one of two password views from
 * pwdPageStyle, registers itself as their callback, shows loading, initialises the verify HTTP
 * manager with the page parameters, fetches an encryption key when none is stored, and then
 * requests control info. handleCtrlInfo turns that info into error screens for a missing or locked
 * password and into a key refresh. When typing finishes, inputCompletion shows loading and
 * verifyPwd sends the password; success goes to the subclass's verifySuccess, and failures show an
 * error state wired to pwdClickListener. Subclasses override the empty hooks for forgotten
 * password, close and activity results.
 */
package com.didi.didipay.pay.presenter.impl;

import android.app.Activity;
import android.content.Intent;

import com.didi.didipay.R;
import com.didi.didipay.pay.DidipayPageSDK;
import com.didi.didipay.pay.DidipayTask;
import com.didi.didipay.pay.eventbus.DidipayEventBus;
import com.didi.didipay.pay.listenter.PasswordViewCallback;
import com.didi.didipay.pay.model.DidipayCtrlInfo;
import com.didi.didipay.pay.model.DidipayEncKey;
import com.didi.didipay.pay.model.pay.AbsParams;
import com.didi.didipay.pay.model.pay.DDPSDKCode;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.didipay.pay.net.DidipayVerifyHttpManager;
import com.didi.didipay.pay.net.response.DidipayVerifyBaseResponse;
import com.didi.didipay.pay.presenter.IPresenter;
import com.didi.didipay.pay.util.DidipayCache;
import com.didi.didipay.pay.util.DidipayThreadUtil;
import com.didi.didipay.pay.util.DidipayUrlUtils;
import com.didi.didipay.pay.util.OmegaUtils;
import com.didi.didipay.pay.util.PreferencesUtil;
import com.didi.didipay.pay.view.DidipayPasswordView;
import com.didi.didipay.pay.view.IPasswordView;
import com.didi.didipay.pay.view.errorstate.DidipayErrorStateView;
import com.didi.didipay.pay.view.widget.DidipayPasswordViewForCashier;
import com.didi.sdk.logging.LoggerFactory;
import com.didi.sdk.util.collection.CollectionUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public abstract class BasePwdPresenter extends IPresenter<IPasswordView> implements PasswordViewCallback {

    /**
     * Control info parsed from the last successful getCtrlInfo response; null until then.
     */
    protected DidipayCtrlInfo mCtrlInfo;
    protected IPasswordView mPasswordView;
    /**
     * onCreate reads pwdPageStyle from these parameters directly, so they must be set before
     * onCreate runs.
     */
    protected DDPSDKVerifyPwdPageParams mPageParams;

    /**
     * Request codes passed to the page-opening helpers and handed back to onActivityResult, so a
     * subclass can tell which page returned.
     */
    public static final int REQUEST_FORGOT_CODE = 0x1001;//忘记密码
    public static final int REQUEST_SET_PSD_CODE = 0x1002;//设置密码

    private static final String TAG = "DidipayBasePwdPresenter";

    /**
     * Static, so it is shared by every instance in the process: the first failed key fetch clears
     * it and retries once, and later failures then do not retry.
     */
    private static boolean retryRefresh = true;

    /**
     * Buttons of the error state shown after a failed verification: cancel leads to the
     * forgotten-password hook, and confirm returns to the keypad with the entered digits cleared
     * so the user can type again.
     */
    protected DidipayErrorStateView.ClickListener pwdClickListener = new DidipayErrorStateView.ClickListener() {

        @Override
        public void onCancel() {
            onForgotPasswordClick();
        }

        @Override
        public void onConfirm() {
            //从错误态返回
            mView.showContent();

            //清空钱包密码
            mView.clearPassword();
        }
    };
    @Override
    public void onCreate() {

        // Without a context no view can be built, so the presenter is left without a view and no
        // requests are made.
        if (getContext() == null) {
            return;
        }

        // Style 2 is the floating cashier style; any other value gives the dialog-style view.
        if (mPageParams.pwdPageStyle != 2) {
            //弹窗样式
            mPasswordView = new DidipayPasswordView(getContext());
        } else {
            //收银台页面悬浮样式
            if (mPageParams.agreementParams != null) {
                // Stored in DidipayCache before the cashier view is built.
                DidipayCache.getInstance().setAgreementInfo(mPageParams.agreementParams);
            }
            mPasswordView = new DidipayPasswordViewForCashier(getContext());
        }

        mPasswordView.addListener(this);

        mPasswordView.setCloseDrawable(R.drawable.didipay_title_close);

        setView(mPasswordView);

        // Loading stays until getCtrlInfo either succeeds (showContent) or fails (showError).
        mView.showLoading();

        //初始化网络请求管理者，设置请求base参数
        DidipayVerifyHttpManager.getInstance().init(getContext(), mPageParams);

        // A key is fetched here only when none is stored; an expired key is handled later in
        // handleCtrlInfo.
        if (PreferencesUtil.getInstance(getContext()).getPublicKey() == null) {
            refreshEncKey();
        }

        getCtrlInfo();
    }

    /**
     * Asks the server for password control info. On success it leaves the loading state and, when
     * data is present, parses it and hands it to handleCtrlInfo. On failure it shows an error
     * whose confirm button calls this method again, so the user can retry any number of times.
     */
    protected void getCtrlInfo() {
        DidipayVerifyHttpManager.getInstance().getPsdCtrlInfo(new DidipayVerifyHttpManager.VerifyPwdCallback() {
            @Override
            public void onSuccess(DidipayVerifyBaseResponse response) {
                mView.showContent();

                if (response != null && response.data != null) {
                    // The string form of response.data is parsed as JSON into DidipayCtrlInfo.
                    mCtrlInfo = new Gson().fromJson(response.data.toString(), DidipayCtrlInfo.class);
                    handleCtrlInfo(mCtrlInfo);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.showError(code, msg, "", new DidipayErrorStateView.SingleListener() {

                    @Override
                    public void onConfirm() {
                        //点击按钮重试
                        getCtrlInfo();
                    }
                });
            }
        });
    }

    /**
     * The three checks are independent rather than else-if: when the password is both missing and
     * locked, both showError calls run in this order, and a key refresh can start alongside either
     * error.
     */
    private void handleCtrlInfo(final DidipayCtrlInfo info) {

        //未设置支付密码
        if (!info.has_pay_password) {
            // The error state's button starts setting a password; which page opens depends on
            // pwdPageStyle.
            mView.showError(-1, getContext().getResources().getString(R.string.didipay_set_psd), "", new DidipayErrorStateView.SingleListener() {

                @Override
                public void onConfirm() {
                    //点击设置密码跳转

                    //禁用截屏
                    DidipayEventBus.getPublisher().publish("didipay_event_screen_shot", true);

                    // prepay_id is null when the task has no pay parameters, and it is put into
                    // the map even then.
                    final String prepayId = DidipayTask.getInstance().getPayParams() == null ? null : DidipayTask.getInstance().getPayParams().prepay_id;

                    // Cashier style opens a native web page and forwards agreement flags, extInfo
                    // entries, channelId and prepay_id as URL parameters; other styles open an H5
                    // page with only channelId and prepay_id.
                    if (mPageParams.pwdPageStyle == 2) {
                        //悬浮样式，打开ddpay原生页面

                        Map<String, String> params = new HashMap<>();

                        if (mPageParams.agreementParams != null) {
                            params.put("need_agreement", mPageParams.agreementParams.needOpenAgreement);
                            params.put("agreement_selected", String.valueOf(mPageParams.agreementParams.agreementSelected));
                        }

                        if (mPageParams.extInfo != null) {
                            // extInfo is added after the agreement keys, so an extInfo entry with
                            // the same key replaces them; channelId and prepay_id are put
                            // afterwards and replace any extInfo entry with those keys.
                            params.putAll(mPageParams.extInfo);
                        }

                        AbsParams absParams = getPayParams();
                        if (absParams != null) {
                            String channelId = OmegaUtils.getChannelId(absParams);
                            params.put("channelId", channelId);
                        }

                        params.put("prepay_id", prepayId);

                        gotoWebActivityForCashier(DidipayUrlUtils.appendParams(info.set_password_url, params), REQUEST_SET_PSD_CODE);
                    } else {
                        //这里采用H5方式

                        AbsParams absParams = getPayParams();

                        Map<String, String> params = new HashMap<>();

                        if (absParams != null) {
                            String channelId = OmegaUtils.getChannelId(absParams);
                            params.put("channelId", channelId);
                        }

                        params.put("prepay_id", prepayId);

                        //设置密码时URL需要拼接参数
                        gotoH5Activity((Activity) getContext(), DidipayUrlUtils.appendParams(info.set_password_url, params), REQUEST_SET_PSD_CODE);
                    }

                }
            });
        }

        // With a locked password the only way out is the confirm button, which calls onClose.
        if (info.is_pay_password_locked) {
            //钱包密码锁定了，手动返回
            mView.showError(-1, info.display_message, "", new DidipayErrorStateView.SingleListener() {
                @Override
                public void onConfirm() {
                    //返回使用
                    onClose();
                }
            });
        }

        // The key is refreshed when the server asks for it or when the stored key has expired.
        if (info.is_need_refresh_key || PreferencesUtil.getInstance(getContext()).isEncKeyExpired()) {
            //更新加密key
            refreshEncKey();
        }
    }

    /**
     * Prefers the page parameters and falls back to the task's pay parameters only when
     * mPageParams is null.
     */
    protected AbsParams getPayParams() {
        return mPageParams == null ? DidipayTask.getInstance().getPayParams() : mPageParams;
    }

    /**
     * Opens the page through DidipayPageSDK and feeds its completion into the same
     * onActivityResult path used by H5 pages. Each otherInfo entry becomes a String extra of the
     * result Intent. The result code is 0x00020002 for DDPSDKCodeSuccess and 0x00020001 for any
     * other code, so a successful set-password flow ends in onActivityResult(REQUEST_SET_PSD_CODE,
     * 0x00020002, data).
     */
    protected void gotoWebActivityForCashier(final String url, final int requestCode) {

        DidipayPageSDK.openNativeWeb(getContext(), url, mPageParams.token, mPageParams.extInfo, new DidipayPageSDK.CompletionCallBack() {
            @Override
            public void onComplete(DDPSDKCode ddpsIdkCode, String message, Map otherInfo) {
                String otherInfoStr = new Gson().toJson(otherInfo);

                LoggerFactory.getLogger(TAG).debug("gotoWebActivityForCashier onComplete, url=" + url + " ,requestCode="
                        + requestCode + " ,code=" + ddpsIdkCode + " ,message=" + message + " ,otherInfoStr=" + otherInfoStr);

                Intent data = new Intent();

                if (!CollectionUtil.isEmpty(otherInfo)) {
                    for (Object key : otherInfo.keySet()) {
                        data.putExtra((String) key, (String) otherInfo.get(key));
                    }
                }

                int result = ddpsIdkCode == DDPSDKCode.DDPSDKCodeSuccess ? 0x00020002 : 0x00020001;

                onActivityResult(requestCode, result, data);
            }
        });
    }

    /**
     * Fetches the encryption key on a new thread and stores it through PreferencesUtil when the
     * response parses to a non-null key. On failure it calls itself again only while retryRefresh
     * is still true.
     */
    private void refreshEncKey() {
        DidipayThreadUtil.getInstance().runOnNewThread(new Runnable() {
            @Override
            public void run() {
                DidipayVerifyHttpManager.getInstance().getPsdEncryptKey(new DidipayVerifyHttpManager.VerifyPwdCallback() {
                    @Override
                    public void onSuccess(DidipayVerifyBaseResponse response) {
                        if (response != null && response.data != null) {
                            DidipayEncKey key = new Gson().fromJson(response.data.toString(), DidipayEncKey.class);
                            if (key != null) {
                                PreferencesUtil.getInstance(getContext()).setPublicKey(key);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (retryRefresh) {
                            //重试一次就好了
                            retryRefresh = false;
                            refreshEncKey();
                        }
                    }
                });
            }
        });
    }

    /**
     * Re-enables screenshots that the set-password flow disabled.
     */
    @Override
    public void onDestroy() {
        //解除禁用截屏
        DidipayEventBus.getPublisher().publish("didipay_event_screen_shot", false);
    }

    /**
     * Called with the full entered password; it logs a tracking event and shows loading before
     * sending the request.
     */
    @Override
    public void inputCompletion(String result) {
        OmegaUtils.trackEvent("fin_pay_resultwait_sw", OmegaUtils.getOmegaAttrs());
        mView.showLoading();

        verifyPwd(result);
    }

    protected void verifyPwd(String psd) {
        DidipayVerifyHttpManager.getInstance().verifyPassword(psd, new DidipayVerifyHttpManager.VerifyPwdCallback() {
            @Override
            public void onSuccess(DidipayVerifyBaseResponse response) {
                // An unsuccessful response with errno 70009 also starts a key refresh. Every
                // unsuccessful response shows error state 800 with the server's message and the
                // pwdClickListener buttons.
                if (response.isSuccess()) {
                    verifySuccess(response);
                } else {
                    if (response.errno == 70009) {
                        //更新加密key
                        refreshEncKey();
                    }

                    mView.showError(800, response.errmsg, "", pwdClickListener);
                }
            }

            // For a failed request, the same error state is shown, and a tracking event is sent
            // whose toast attribute is a JSON object holding errno and errmsg.
            @Override
            public void onFailure(int code, String msg) {
                mView.showError(800, msg, "", pwdClickListener);

                HashMap toastError = new HashMap();
                toastError.put("errno", code);
                toastError.put("errmsg", msg);

                String toast = new Gson().toJson(toastError);


                HashMap<String, Object> omegaInfo = OmegaUtils.getOmegaAttrs();
                omegaInfo.put("toast", toast);
                OmegaUtils.trackEvent("fin_pay_fail_sw", omegaInfo);
            }
        });
    }

    /**
     * Subclasses decide what happens after a successful verification.
     */
    protected abstract void verifySuccess(DidipayVerifyBaseResponse response);

    /**
     * Empty hooks that subclasses override as needed.
     */
    @Override
    public void onForgotPasswordClick() {
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

}
