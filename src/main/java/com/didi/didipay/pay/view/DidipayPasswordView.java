/*
 * Builds the payment password screen from an inflated layout and moves it among a content panel, a
 * loading bar that also shows success, an error panel and a result view. Digits tapped on the
 * custom keyboard are pushed into the number box, and when the box reports a complete password the
 * registered PasswordViewCallback gets it and a tracking event is sent. Callers drive the screen
 * through the IPasswordView methods, so addListener must run before input starts or completed
 * passwords and forgot-password taps are dropped. Tracking attributes are rebuilt on each event
 * from the params held in DidipayCache.
 */
package com.didi.didipay.pay.view;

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
import com.didi.didipay.pay.model.pay.AbsParams;
import com.didi.didipay.pay.net.response.DidipayResultInfoResponse;
import com.didi.didipay.pay.util.DidipayCache;
import com.didi.didipay.pay.util.DidipayLog;
import com.didi.didipay.pay.util.OmegaUtils;
import com.didi.didipay.pay.util.PreferencesUtil;
import com.didi.didipay.pay.util.ViewUtil;
import com.didi.didipay.pay.view.errorstate.DidipayErrorStateView;
import com.didi.didipay.pay.view.keyboard.DidipayKeyboardView;
import com.didi.didipay.pay.view.keyboard.DidipayNumberboxLayout;
import com.didi.didipay.pay.view.loadingstate.DidipayLoadingStateView;
import com.didi.didipay.pay.view.widget.DidipayShowResultView;
import com.didi.didipay.pay.view.widget.DidipayTitleView;

import java.util.HashMap;

public class DidipayPasswordView extends LinearLayout implements View.OnClickListener, IPasswordView, IResetHeight {

    private DidipayTitleView mTitleView;
    /**
     * The three panels every state method sets together: showLoading, hideLoading, showContent,
     * showError and showSuccess each leave exactly one of them visible, while showResult hides all
     * three.
     */
    private LinearLayout mContentView;
    private LinearLayout mLoadingView;
    private LinearLayout mPageContentContainer;
    private LinearLayout mErrorLayout;
    private LinearLayout mPwdContainer;
    private DidipayKeyboardView mKeyboardView;
    private TextView mForgotTV;
    private DidipayErrorStateView mErrorView;
    private DidipayLoadingStateView mLoadingBar;
    /**
     * Receives password completion, forgot-password and close events. It stays null until
     * addListener runs, and while it is null those events are ignored, except the back tap, which
     * then finishes the hosting Activity.
     */
    private PasswordViewCallback mListener;

    private DidipayNumberboxLayout mNumberBoxView;
    private DidipayShowResultView resultView;

    public DidipayPasswordView(Context context) {
        this(context, null);
    }

    public DidipayPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Every view must be looked up before initTitle, initInputPsd and initKeyboard attach
     * listeners to them, and resetHeight runs last so it can size the inflated container.
     */
    private void init() {
        // Inflating with this view as root makes the layout's children children of this
        // LinearLayout, which is why findViewById on this works.
        LayoutInflater.from(getContext()).inflate(R.layout.didipay_password, this);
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
        mPwdContainer = findViewById(R.id.didipay_psd_container);
        resultView = findViewById(R.id.didipay_password_show_result);
        initTitle();
        initInputPsd();
        initKeyboard();

        resetHeight();
    }

    private void initTitle() {
        mTitleView.setLeftIcon(R.drawable.didipay_title_back);
        // Back taps go to onClick below, which acts only when the clicked view has the title's
        // left-layout id.
        mTitleView.setLeftClickListener(this);
        mTitleView.setTitle(getResources().getString(R.string.didipay_psd_title));
    }

    private void initInputPsd() {

        mNumberBoxView.setNumberBoxListener(new DidipayNumberboxLayout.NumberBoxListener() {
            @Override
            public void onComplete(String password) {
                // With no listener the completed password is dropped and no tracking event is
                // sent.
                if (mListener != null) {
                    // 密码键盘框完成的回调
                    mListener.inputCompletion(password);
                    // 打点
                    trackEvent("fin_pay_entcode_ck");
                }
            }
        });
        mForgotTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // 忘记密码的回调
                    mListener.onForgotPasswordClick();
                }
            }
        });
    }

    private void initKeyboard() {
        // The keyboard only forwards keys: each digit is appended to the number box and back calls
        // delete on it, and the number box itself decides when the password is complete.
        mKeyboardView.setOnKeyboardClickListener(new DidipayKeyboardView.OnKeyboardClickListener() {
            @Override
            public void onclick(String number) {
                mNumberBoxView.add(number);
            }

            @Override
            public void onBack() {
                DidipayLog.d("mKeyboardView  onBack");
                mNumberBoxView.delete();
            }
        });
    }

    @Override
    public void showLoading() {
        mContentView.setVisibility(GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
        mLoadingBar.changeState(DidipayLoadingStateView.State.LOADING_STATE);
        mLoadingBar.setText(getResources().getString(R.string.didipay_loding_psd_text));
        // The title changes to the main title only when the host is DidipayMainActivity; in any
        // other host the current title stays.
        if (getContext() instanceof DidipayMainActivity) {
            mTitleView.setTitle(getResources().getString(R.string.didipay_main_title));
        }
    }

    @Override
    public void hideLoading(boolean isError) {
        // Here true shows the error panel and false the content panel, and the loading panel is
        // hidden either way.
        if (isError) {
            mContentView.setVisibility(GONE);
            mErrorLayout.setVisibility(VISIBLE);
        } else {
            mContentView.setVisibility(VISIBLE);
            mErrorLayout.setVisibility(View.GONE);
        }
        mLoadingView.setVisibility(View.GONE);
        mLoadingBar.changeState(DidipayLoadingStateView.State.HIDE_LOADING);
        if (getContext() instanceof DidipayMainActivity) {
            mTitleView.setTitle(getResources().getString(R.string.didipay_main_title));
        }
    }

    @Override
    public void showContent() {
        // Publishes true when the password content appears, paired with the false that showError
        // publishes.
        DidipayEventBus.getPublisher().publish("didipay_event_screen_shot", true);

        mContentView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        // 密码展示的打点
        trackEvent("fin_pay_entcode_sw");
    }

    /**
     * Starts from OmegaUtils' common attributes, adds channelId only when the params carry UTM
     * info, then merges params.extInfo. With no cached params the event is sent with just the
     * common attributes.
     */
    private void trackEvent(String eventId) {
        HashMap<String, Object> map = OmegaUtils.getOmegaAttrs();
        AbsParams params = getParams();

        if (params != null) {
            if (params.getUtmInfo() != null) {
                OmegaUtils.setTrackMap(map, "channelId", params.getUtmInfo().getChannelId());
            }
            OmegaUtils.setTrackMap(map, params.extInfo);
        }
        OmegaUtils.trackEvent(eventId, map);
    }
    
    /**
     * Reads the DidipayCache singleton on every call, so each event uses whatever params were
     * cached last.
     */
    private AbsParams getParams() {
       return DidipayCache.getInstance().getParams();
    }

    /**
     * Title and buttons depend on biztype. 800 keeps the password title and shows two buttons,
     * forgot and re-enter. 607 shows one button whose text is the error message itself. Any other
     * value shows one button labelled singleText, or the default query-error text when singleText
     * is null or empty.
     */
    @Override
    public void showError(int biztype, String errorMsg, String singleText, DidipayErrorStateView.SingleListener singleListener) {
        DidipayEventBus.getPublisher().publish("didipay_event_screen_shot", false);

        mContentView.setVisibility(GONE);
        mLoadingView.setVisibility(GONE);
        mErrorLayout.setVisibility(VISIBLE);

        if (biztype == 800) {
            mTitleView.setTitle(getResources().getString(R.string.didipay_psd_title));
        } else {
            mTitleView.setTitle(getResources().getString(R.string.didipay_main_title));
        }
        DidipayErrorStateView.Config config = new DidipayErrorStateView.Config();
        config.message = errorMsg;
        config.icon = R.drawable.didipay_ic_error;
        if (biztype == 800) {
            //两个按钮
            config.cancelText = getResources().getString(R.string.didipay_key_forget);
            config.confirmText = getResources().getString(R.string.didipay_error_reinput);
        } else if (biztype == 607) {
            config.singleButton = true;
            config.confirmText = errorMsg;
        } else {
            String text = getResources().getString(R.string.didipay_query_error);
            config.singleButton = true;
            config.confirmText = TextUtils.isEmpty(singleText) ? text : singleText;
        }
        mErrorView.setupView(config);

        // A listener that already implements ClickListener is used as is, so its onCancel still
        // runs. A plain SingleListener is wrapped so cancel does nothing and confirm is forwarded,
        // which means it must be non-null on this path.
        if (singleListener instanceof DidipayErrorStateView.ClickListener){
            mErrorView.setFailViewClickListener((DidipayErrorStateView.ClickListener) singleListener);
        } else {
            mErrorView.setFailViewClickListener(new DidipayErrorStateView.ClickListener() {
                @Override
                public void onCancel() {
                    // nothing to do
                }

                @Override
                public void onConfirm() {
                    singleListener.onConfirm();
                }
            });
        }
    }

    /**
     * Passes an empty button text, so for biztypes other than 800 and 607 the default query-error
     * label is shown.
     */
    public void showError(int biztype, String errorMsg, DidipayErrorStateView.SingleListener singleListener) {
        showError(biztype, errorMsg, "", singleListener);
    }

    /**
     * Success reuses the loading panel, with the bar in SUCCESS_STATE and the caller's text,
     * instead of a separate view.
     */
    @Override
    public void showSuccess(String text) {
        mContentView.setVisibility(GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
        mLoadingBar.changeState(DidipayLoadingStateView.State.SUCCESS_STATE);
        mLoadingBar.setText(text);
        if (getContext() instanceof DidipayMainActivity) {
            mTitleView.setTitle(getResources().getString(R.string.didipay_main_title));
        }
    }

    /**
     * Empties the number box and restores the password title that showError or the loading states
     * may have replaced.
     */
    @Override
    public void clearPassword() {
        mNumberBoxView.clear();
        mTitleView.setTitle(getResources().getString(R.string.didipay_psd_title));
    }

    /**
     * Disabling removes the back listener entirely, so back taps do nothing. Re-enabling
     * reinstalls this view as the listener, which also replaces the listener showResult sets.
     */
    @Override
    public void setBackAble(boolean isAble) {

        if (isAble) {
            mTitleView.setLeftClickListener(DidipayPasswordView.this);
        } else {
            mTitleView.setLeftClickListener(null);
        }
    }

    /**
     * Both the result view's close and a back tap publish pay_completion, and the back tap also
     * cancels the countdown started here, bypassing the listener's onClose. The response must be
     * non-null because getResultInfo is called on it.
     */
    @Override
    public void showResult(DidipayResultInfoResponse response) {
        resultView.setVisibility(VISIBLE);
        resultView.setIResult(new IResultView() {
            @Override
            public void close() {
                DidipayEventBus.getPublisher().publish("didipay_event_pay_completion");
            }
        });
        resultView.showData(response.getResultInfo());
        resultView.startCountDown();
        mContentView.setVisibility(GONE);
        mErrorLayout.setVisibility(GONE);
        mLoadingView.setVisibility(GONE);

        if (getContext() instanceof DidipayMainActivity){
            // In the main activity the text title is cleared and the pay icon drawable is shown
            // instead.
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
        mListener = listener;
    }

    @Override
    public void setCloseDrawable(int resId) {
        if (mTitleView != null) {
            mTitleView.setLeftIcon(resId);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.didipay_title_left_layout) {
            if (mListener != null) {
                mListener.onClose();
            } else {
                ((Activity) getContext()).finish();
            }
        }
    }

    @Override
    public void resetHeight() {
        ViewUtil.autoFitContainerHeight(mPageContentContainer);

        if (PreferencesUtil.getInstance(getContext()).getHeightMode() == 2) {
            findViewById(R.id.didipay_password_top_stub).setVisibility(VISIBLE);
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
