/*
 * Builds the cashier's payment-password panel from one inflated layout and switches it between
 * content, loading, error and result states by showing or hiding sibling containers. Key presses
 * from the custom keyboard go into the number box. When the box reports a complete password, it is
 * handed to the PasswordViewCallback set by addListener. That callback also receives close,
 * forgot-password, protocol and agreement-switch events. Agreement settings in DidipayCache decide
 * whether the contract row shows and how many rows resetHeight fits the page to; the row's display
 * status is written back to the cache and read again by every tracking event. While no listener is
 * set, password completion and forgot-password clicks are dropped and the close icon finishes the
 * hosting activity.
 */
package com.didi.didipay.pay.view.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.didipay.R;
import com.didi.didipay.pay.activity.DidipayMainActivity;
import com.didi.didipay.pay.eventbus.DidipayEventBus;
import com.didi.didipay.pay.listenter.PasswordViewCallback;
import com.didi.didipay.pay.model.DDPSDKAgreementParams;
import com.didi.didipay.pay.model.pay.AbsParams;
import com.didi.didipay.pay.net.response.DidipayResultInfoResponse;
import com.didi.didipay.pay.util.ContractUtil;
import com.didi.didipay.pay.util.DidiPayTransformUtls;
import com.didi.didipay.pay.util.DidipayCache;
import com.didi.didipay.pay.util.DidipayLog;
import com.didi.didipay.pay.util.OmegaUtils;
import com.didi.didipay.pay.util.ViewUtil;
import com.didi.didipay.pay.view.IPasswordView;
import com.didi.didipay.pay.view.IResetHeight;
import com.didi.didipay.pay.view.IResultView;
import com.didi.didipay.pay.view.errorstate.DidipayErrorStateView;
import com.didi.didipay.pay.view.keyboard.DidipayKeyboardView;
import com.didi.didipay.pay.view.keyboard.DidipayNumberboxLayout;
import com.didi.didipay.pay.view.loadingstate.DidipayLoadingStateView;
import com.didi.didipay.pay.view.password.PsdUtil;

import java.util.HashMap;

/**
 * 支付时候的密码键盘控件
 */
public class DidipayPasswordViewForCashier extends LinearLayout implements View.OnClickListener, IPasswordView, IResetHeight {

    /**
     * showLoading, showContent, showError and showSuccess each leave exactly one of these three
     * containers visible; showResult hides all three in favour of resultView.
     */
    private LinearLayout mContentView;
    private LinearLayout mLoadingView;
    private LinearLayout mErrorLayout;

    private DidipayLoadingStateView mLoadingBar;
    private DidipayErrorStateView mErrorView;

    /**
     * Holds the digits typed so far and reports completion through its NumberBoxListener.
     */
    private DidipayNumberboxLayout mNumberBoxView;
    private DidipayKeyboardView mKeyboardView;
    // 忘记密码点击文案
    private TextView mForgotTV;

    /**
     * Resized by resetHeight according to the number of rows shown.
     */
    private LinearLayout mPageContentContainer;//页面主内容container
    private LinearLayout mPwdContainer;

    private DidipayShowResultView resultView;

    /**
     * Receives user actions; stays null until addListener is called.
     */
    private PasswordViewCallback mListener;
    private DidipayTitleView mTitleView;
    private DidiPayContractItemView mContractView;

    public DidipayPasswordViewForCashier(Context context) {
        this(context, null);
    }

    public DidipayPasswordViewForCashier(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflates the layout into this view, then looks up every child before the init steps use
     * them; resetHeight runs last so it can resize mPageContentContainer once it has been found.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.didipay_password_for_cashier, this);
        mTitleView = findViewById(R.id.didipay_password_title);
        mContentView = findViewById(R.id.didipay_psd_contentlayout);
        mLoadingView = findViewById(R.id.didipay_psd_loadinglayout);
        mLoadingBar = findViewById(R.id.didipay_psd_loadinglayout_view);
        mErrorLayout = findViewById(R.id.didipay_psd_errlayout);
        mErrorView = findViewById(R.id.didipay_psd_errlayout_view);
        mNumberBoxView = findViewById(R.id.didipay_password_input);
        mKeyboardView = findViewById(R.id.didipay_keyboard);
        mForgotTV = findViewById(R.id.didipay_password_forgot);
        mPageContentContainer = findViewById(R.id.didipay_page_content_container);
        mPwdContainer = (LinearLayout) findViewById(R.id.didipay_psd_container);

        mContractView = findViewById(R.id.didipay_password_contract);
        resultView = findViewById(R.id.didipay_password_show_result);
        initTitle();
        initInputPsd();
        initKeyboard();
        initContractView();
        resetHeight();
    }

    private void initTitle() {
        mTitleView.setRightIcon(R.drawable.didipay_title_close);
        mTitleView.setBottomLineVisibility(false);
        // Clicks on the right icon reach onClick below, which closes through the listener or
        // finishes the activity.
        mTitleView.setRightIconClickListener(this);
        mTitleView.setTitle(getResources().getString(R.string.didipay_psd_title), getContext().getResources().getColor(R.color.color_000000));
    }

    private void initInputPsd() {
        // Completion is forwarded, and its tracking event fired, only when a listener is set.
        mNumberBoxView.setNumberBoxListener(new DidipayNumberboxLayout.NumberBoxListener() {
            @Override
            public void onComplete(String psd) {
                if (mListener != null) {
                    mListener.inputCompletion(psd);
                    //定位：fin_pay_cashier_didi_pay_pwd_verify_input_finish_typ
                    trackEvent("fin_pay_cashier_didi_pay_pwd_verify_input_finish_typ");
                }
            }
        });
        mForgotTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onForgotPasswordClick();
                }
            }
        });
    }

    private void initKeyboard() {
        // Each key press appends one digit and back removes one; the number box itself decides
        // when the password is complete.
        mKeyboardView.setOnKeyboardClickListener(new DidipayKeyboardView.OnKeyboardClickListener() {
            @Override
            public void onclick(String number) {
                DidipayLog.d("mKeyboardView  onclick: " + number);
                mNumberBoxView.add(number);
            }

            @Override
            public void onBack() {
                DidipayLog.d("mKeyboardView  onBack");
                mNumberBoxView.delete();
            }
        });
    }

    /**
     * When needOpenAgreement is not "1", the row keeps its layout visibility and status "0" is
     * cached. Otherwise the row is shown with its switch set from agreementSelected == 1, and
     * status "2" (checked) or "1" (unchecked) is cached for tracking.
     */
    private void initContractView() {
        DDPSDKAgreementParams agreementParams = DidipayCache.getInstance().getAgreementInfo();
        // 判断是否需要展示
        int visibility = "1".equals(agreementParams.needOpenAgreement) ? View.VISIBLE : View.GONE;
        // 如果隐藏，则记录为未展示状态
        if (visibility != View.VISIBLE) {
            DidipayCache.getInstance().setContractShowStatus("0");
            return;
        }
        boolean isChecked = 1 == agreementParams.agreementSelected;
        mContractView.setVisibility(visibility);
        mContractView.setSwitchChecked(isChecked);
        mContractView.setDivideLineVisibility(true);
        mContractView.setSwitchSize(PsdUtil.dp2px(getContext(), 40),
                PsdUtil.dp2px(getContext(), 24)
        );
        DidipayCache.getInstance().setContractShowStatus(isChecked ? "2" : "1");
        // Custom protocol text is used only when both describe and agreementName are non-empty.
        // Example: describe "abc" colours from index 3 to the end of the combined string; with the
        // default string resource, colouring starts at a fixed 5.
        boolean protocolTextValid = !TextUtils.isEmpty(agreementParams.describe)
                && !TextUtils.isEmpty(agreementParams.agreementName);

        // 顶部文案
        String titleText = TextUtils.isEmpty(agreementParams.title) ?
                getContext().getResources().getString(R.string.didipay_agree_title) :
                agreementParams.title;

        // 免密协议文案
        String protocolText = protocolTextValid ?
                agreementParams.describe + DidiPayTransformUtls.createProtocol(agreementParams.agreementName) :
                getContext().getResources().getString(R.string.didipay_agree_procotol);

        // 免密协议字体颜色开始位置
        int protocolStartColorPosition = protocolTextValid ? agreementParams.describe.length() : 5;

        // 免密协议字体颜色结束位置
        int protocolEndColorPosition = protocolText.length();

        // 免密协议上方文案
        mContractView.setTopText(titleText, R.color.color_000000);
        // 监听协议开关
        mContractView.setSwitchClickListener(new DidiPayContractItemView.ISwitchClickListener() {
            @Override
            public void onClick(boolean isOpen) {
                // Notifies the listener and updates the cached status, "2" when switched on and
                // "1" when off, so later tracking events report the current switch state.
                mListener.doContractClick(isOpen);
                DidipayCache.getInstance().setContractShowStatus(isOpen ? "2" : "1");
            }
        });
        // 免密协议文案
        mContractView.setProtocolTextColor(ContractUtil.getProtocolString(getContext(),
                protocolText, protocolStartColorPosition,
                protocolEndColorPosition),
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onProtocolClick();
                    }
                });
    }

    @Override
    public void showLoading() {
        mContentView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
        mLoadingBar.changeState(DidipayLoadingStateView.State.LOADING_STATE);
        mLoadingBar.setText(getResources().getString(R.string.didipay_loding_psd_text));
        if (getContext() instanceof DidipayMainActivity) {
            mTitleView.setTitle(getResources().getString(R.string.didipay_main_title));
        }
    }

    @Override
    public void showContent() {
        // Publishes true on the screen-shot event when the password content appears; showError
        // publishes false on the same event.
        DidipayEventBus.getPublisher().publish("didipay_event_screen_shot", true);
        mContentView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        //定位到fin_pay_cashier_didi_pay_pwd_verify_sw
        trackEvent("fin_pay_cashier_didi_pay_pwd_verify_sw");
    }

    /**
     * Starts from the pre-pay id map and adds display_secretfreepay from the cached contract
     * status. When cached pay params exist, it also adds channelId (only if utm info is present)
     * and their extInfo before sending the event.
     */
    private void trackEvent(String event) {
        HashMap<String, Object> params = OmegaUtils.getMapWithPrePayId();
        OmegaUtils.setTrackMap(params, "display_secretfreepay", DidipayCache.getInstance().getContractShowStatus());
        AbsParams absParams = getParams();
        if (absParams != null) {
            if (absParams.getUtmInfo() != null) {
                OmegaUtils.setTrackMap(params, "channelId", absParams.getUtmInfo().getChannelId());
            }
            OmegaUtils.setTrackMap(params, absParams.extInfo);
        }
        OmegaUtils.trackEvent(event, params);
    }

    private AbsParams getParams() {
        return DidipayCache.getInstance().getParams();
    }

    /**
     * State 为 800 时显示两个按钮，其他情况只显示一个按钮。
     *
     * @param state
     * @param message
     */
    @Override
    public void showError(int state, String message, String url, DidipayErrorStateView.SingleListener listener) {
        // Hides content and loading and shows the error layout. State 800 gets the password title
        // and a two-button config (forget and re-input texts); any other state gets the main title
        // and a single confirm button.
        DidipayEventBus.getPublisher().publish("didipay_event_screen_shot", false);
        mContentView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
        if (state == 800)
            mTitleView.setTitle(getResources().getString(R.string.didipay_psd_title));
        else
            mTitleView.setTitle(getResources().getString(R.string.didipay_main_title));

        DidipayErrorStateView.Config config = new DidipayErrorStateView.Config();
        config.message = message;
        config.icon = R.drawable.didipay_ic_error;

        if (state == 800) {
            config.cancelText = getResources().getString(R.string.didipay_key_forget);
            config.confirmText = getResources().getString(R.string.didipay_error_reinput);
        } else {
            config.singleButton = true;
            config.confirmText = getResources().getString(R.string.didipay_error_i_know);
        }
        mErrorView.setupView(config);
        // A listener that is already a ClickListener is used directly, so both buttons reach it. A
        // plain SingleListener is wrapped, so only confirm is forwarded and cancel does nothing.
        if (listener instanceof DidipayErrorStateView.ClickListener) {
            mErrorView.setFailViewClickListener((DidipayErrorStateView.ClickListener) listener);
        } else {
            mErrorView.setFailViewClickListener(new DidipayErrorStateView.ClickListener() {
                @Override
                public void onConfirm() {
                    listener.onConfirm();
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    @Override
    public void showSuccess(String message) {
        mContentView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
        mLoadingBar.changeState(DidipayLoadingStateView.State.SUCCESS_STATE);
        mLoadingBar.setText(message);
        if (getContext() instanceof DidipayMainActivity) {
            mTitleView.setTitle(getResources().getString(R.string.didipay_main_title));
        }
    }

    @Override
    public void clearPassword() {
        mNumberBoxView.clear();
        mTitleView.setTitle(getResources().getString(R.string.didipay_psd_title));
    }

    @Override
    public void setBackAble(boolean enable) {
        if (enable) {
            mTitleView.setLeftClickListener(this);
        } else {
            mTitleView.setLeftClickListener(null);
        }
    }

    @Override
    public void showResult(DidipayResultInfoResponse result) {
        resultView.setVisibility(VISIBLE);
        resultView.setIResult(new IResultView() {
            @Override
            public void close() {
                DidipayEventBus.getPublisher().publish("didipay_event_pay_completion");
            }
        });
        // result must be non-null here because getResultInfo is called on it directly.
        resultView.showData(result.getResultInfo());
        resultView.startCountDown();
        mContentView.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        if (getContext() instanceof DidipayMainActivity) {
            mTitleView.setTitle("");
            mTitleView.setDrawable(getResources().getDrawable(R.drawable.didipay_pay_icon));
        }
        mTitleView.setLeftClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DidipayEventBus.getPublisher().publish("didipay_event_pay_completion");
                resultView.cancelCountDown();
            }
        });
    }

    @Override
    public void addListener(PasswordViewCallback listener) {
        this.mListener = listener;
    }

    @Override
    public void setCloseDrawable(int resId) {
        if (mTitleView != null)
            mTitleView.setRightIcon(resId);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.didipay_title_right_icon) {
            if (mListener != null)
                mListener.onClose();
            else
                ((Activity) getContext()).finish();
        }
    }

    @Override
    public void resetHeight() {
        int rowCount = 1;
        DDPSDKAgreementParams agreementParams = DidipayCache.getInstance().getAgreementInfo();
        if ("1".equals(agreementParams.needOpenAgreement)) {//有contract的
            rowCount = 2;
        }
        ViewUtil.autoFitContainerHeight(mPageContentContainer, rowCount);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void hideLoading(boolean success) {

    }
}
