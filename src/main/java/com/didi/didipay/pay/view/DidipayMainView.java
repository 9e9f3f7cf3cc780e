/*
 * Runs the main payment screen: it swaps between the content, loading, error and result panels and
 * fills the content from a DidipayGetPayInfo on each update call. Update stores a height mode and
 * refits the container, then fills the amount, discount and balance rows, the selected card row,
 * and the contract switch with the pay button text. User taps are forwarded to the
 * MainViewCallback given to addListener. The contract and balance row states are also written to
 * DidipayCache as "0", "1" or "2" for code elsewhere to read.
 */
package com.didi.didipay.pay.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.didipay.R;
import com.didi.didipay.pay.eventbus.DidipayEventBus;
import com.didi.didipay.pay.listenter.MainViewCallback;
import com.didi.didipay.pay.model.AgreementDiscountInfo;
import com.didi.didipay.pay.model.DidipayCardInfo;
import com.didi.didipay.pay.model.DidipayDiscount;
import com.didi.didipay.pay.model.DidipayGetPayInfo;
import com.didi.didipay.pay.model.DidipayOrderInfo;
import com.didi.didipay.pay.model.PayLoadState;
import com.didi.didipay.pay.net.response.DidipayResultInfoResponse;
import com.didi.didipay.pay.util.ContractUtil;
import com.didi.didipay.pay.util.DidipayCache;
import com.didi.didipay.pay.util.DidipayMoneyTextUtil;
import com.didi.didipay.pay.util.OmegaUtils;
import com.didi.didipay.pay.util.PreferencesUtil;
import com.didi.didipay.pay.util.ViewUtil;
import com.didi.didipay.pay.view.errorstate.DidipayErrorStateView;
import com.didi.didipay.pay.view.loadingstate.DidipayLoadingStateView;
import com.didi.didipay.pay.view.password.PsdUtil;
import com.didi.didipay.pay.view.widget.DidiPayContractItemView;
import com.didi.didipay.pay.view.widget.DidipayPayItemView;
import com.didi.didipay.pay.view.widget.DidipayShowResultView;
import com.didi.didipay.pay.view.widget.DidipayTitleView;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 支付主流程
 */
public class DidipayMainView extends LinearLayout implements
        View.OnClickListener, IPayMainView, IResetHeight {
    /**
     * Stays null until addListener is called; onClick ignores every tap while it is null.
     */
    private MainViewCallback mListener;
    private LinearLayout mContentView, mLoadingView, mErrorLayout;// 内容Layout、Loading layout、返回error Layout
    private LinearLayout mContentContainer;
    private DidipayTitleView mTitleView;// 标题
    private TextView mAmountTV;// 具体钱的数额
    private DidipayPayItemView mOrderInfoView, mPayMethodView,
            mDiscountView, mChangeView;// 需要自定义的布局
    private DidiPayContractItemView mContractView;// 混合支付协议
    private TextView mDiscountTip;// 优惠价
    private TextView mPayBtn;// 支付按钮
    private ImageView mPayLoadView;// 支付按钮Loading Layout
    private DidipayLoadingStateView mLoadingBar;// 初始化是的loading
    private DidipayErrorStateView mErrorView;// 出错点击空白返回界面
    private DidipayCardInfo mCardInfo;
    private DidipayShowResultView resultView;

    /**
     * Cleared by the first update so the detail-shown event is tracked once per view instance.
     */
    private boolean firstShow = true;
    /**
     * Recomputed on every update and read by trackEvent to tag each tracked event.
     */
    private boolean hasDiscountsInfo = false;

    public DidipayMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DidipayMainView(Context context) {
        super(context);
        init();
    }

    @Override
    public View getView() {
        return this;
    }

    private RelativeLayout priceLayout;

    /**
     * The pay method row, the discount row and the title's left icon use this view as their click
     * listener. The pay button gets it later, in initContractViewAndPayBtn.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.didipay_main, this);
        mContentView = (LinearLayout) findViewById(R.id.didipay_main_contentlayout);
        mContentContainer = (LinearLayout) findViewById(R.id.didipay_main_content_container);
        mLoadingView = (LinearLayout) findViewById(R.id.didipay_main_loadinglayout);
        mLoadingBar = (DidipayLoadingStateView) findViewById(R.id.didipay_main_loadinglayout_view);
        mErrorLayout = (LinearLayout) findViewById(R.id.didipay_main_errlayout);
        mErrorView = (DidipayErrorStateView) findViewById(R.id.didipay_main_errlayout_view);

        mTitleView = (DidipayTitleView) findViewById(R.id.didipay_main_title);

        mAmountTV = (TextView) findViewById(R.id.didipay_main_amount);
        mOrderInfoView = (DidipayPayItemView) findViewById(R.id.didipay_main_order);
        mPayMethodView = (DidipayPayItemView) findViewById(R.id.didipay_main_pay_method);
        mChangeView = (DidipayPayItemView) findViewById(R.id.didipay_main_change);
        mPayMethodView.setOnClickListener(this);

        mDiscountView = (DidipayPayItemView) findViewById(R.id.didipay_main_discount);
        mDiscountView.setOnClickListener(this);

        mContractView = (DidiPayContractItemView) findViewById(R.id.didipay_main_contract);

        mDiscountTip = (TextView) findViewById(R.id.didipay_main_discount_tip);
        // The strike-through paint makes the origin_info text set later in initPayInfo appear
        // crossed out next to the amount.
        mDiscountTip.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mDiscountTip.getPaint().setAntiAlias(true);

        mPayBtn = (TextView) findViewById(R.id.didipay_main_paybtn);
        mPayLoadView = (ImageView) findViewById(R.id.didipay_pay_loading);
        resultView = (DidipayShowResultView) findViewById(R.id.didipay_main_show_result);

        priceLayout = (RelativeLayout) findViewById(R.id.didipay_price_layout);
        initTitle();
    }

    private void initTitle() {
        mTitleView.setLeftIcon(R.drawable.didipay_title_close);
        mTitleView.setLeftClickListener(this);
        mTitleView.setDrawable(getResources().getDrawable(R.drawable.didipay_pay_icon));
    }

    /**
     * 初始化头部支付信息
     *
     * @param getPayInfo
     * @param isMainShow
     */
    private void initPayInfo(final DidipayGetPayInfo getPayInfo, boolean isMainShow) {
        // Returns without touching any view, so rows keep whatever an earlier update put there.
        if (getPayInfo == null || getPayInfo.order_info == null
                || getPayInfo.extra_info == null) {
            return;
        }
        final DidipayOrderInfo orderInfo = getPayInfo.order_info;
        if (!TextUtils.isEmpty(getPayInfo.extra_info.pay_info)) {
            // The typeface is created from the asset file on every update that has a pay_info.
            Typeface font = Typeface.createFromAsset(getContext().getAssets(), "DIN-Alternate-Bold.ttf");
            mAmountTV.setText(DidipayMoneyTextUtil.getMoneySS(getPayInfo.extra_info.pay_info));
            mAmountTV.setTypeface(font);
        }

        if (!TextUtils.isEmpty(orderInfo.body)) {
            mOrderInfoView.setRightText(orderInfo.body);
        }

        boolean haveDiscountInfo = getPayInfo.extra_info != null && !TextUtils.isEmpty(getPayInfo.extra_info.origin_info);

        // INVISIBLE rather than GONE keeps the tip's space in the layout when there is no origin
        // price.
        mDiscountTip.setVisibility(haveDiscountInfo ? View.VISIBLE : View.INVISIBLE);

        if (haveDiscountInfo) {
            mDiscountTip.setText(getPayInfo.extra_info.origin_info);
        }

        // With no discount, or display_type "0", the discount row is cleared. It shows the "no
        // coupon" text only when isMainShow is true.
        if (getPayInfo.discount == null
                || "0".equals(getPayInfo.discount.display_type)) {
            mDiscountView.resetText();
            if (isMainShow) {
                mDiscountView.setRightText(getResources().getString(R.string.didipay_coupon_no_use), R.color.color_666666);
            }
        } else {
            // The balance row shows when balance_info reports isDisplay or display_type is "2".
            // Only display_type "1" gets the darker text color; any other type, including "2", is
            // grey.
            boolean isChangeVis = getPayInfo.balance_info != null && ((getPayInfo.balance_info.isDisplay() || "2".equals(getPayInfo.balance_info.display_type)));
            //优惠零钱
            mChangeView.setVisibility(isChangeVis ? View.VISIBLE : View.GONE);
            if (isChangeVis) {
                int color = "1".equals(getPayInfo.balance_info.display_type) ? R.color.color_333333 : R.color.color_999999;
                boolean isSelect = "1".equals(getPayInfo.balance_info.selected);//是否是默认选中

                setChangeViewShowStatus(true, isSelect);

                mChangeView.setRightIconChooseAble(isSelect);
                mChangeView.setLeftText(getPayInfo.balance_info.detail_name, color);
                mChangeView.setRightText(getPayInfo.balance_info.balance_name, color);
                mChangeView.setTextSize(13);
                // A select callback is attached only when isDisplay is true. Each toggle updates
                // the cached status and sends "1" or "0" to the listener.
                if (getPayInfo.balance_info.isDisplay()) { // 可以操作
                    mChangeView.setSelectStateCallback(new DidipayPayItemView.SelectStateCallback() {
                        @Override
                        public void isRightIconSelected(boolean isSelected) {
                            setChangeViewShowStatus(true, isSelected);
                            mListener.updateChangeInfo(isSelected ? "1" : "0");
                        }
                    });
                }
            } else {
                setChangeViewShowStatus(false, false);
            }
            // Update runs this method before initContractViewAndPayBtn, so the padding uses the
            // contract row's visibility left by the previous update. On the first update the row
            // still has its inflated visibility.
            resetPricePadding();
            DidipayDiscount discount = getPayInfo.discount;
            int discountTextColor;
            // display_type "1" gives orange text and a right icon. Other types give dark text on
            // the main show and grey otherwise, with no icon.
            if ("1".equals(getPayInfo.discount.display_type)) {
                discountTextColor = R.color.color_FC9153;
            } else {
                discountTextColor = isMainShow ? R.color.color_333333 : R.color.color_999999;
            }
            mDiscountView.setLeftText(discount.title, R.color.color_FC9153);
            mDiscountView.setRightText(discount.info, discountTextColor);
            mDiscountView.setDescText(discount.desc, discountTextColor);
            mDiscountView.setRightIcon("1".equals(getPayInfo.discount.display_type));
        }
    }

    /**
     * Top padding is always 20dp. Bottom padding is 20dp when the contract row is visible and 5dp
     * when it is not.
     */
    private void resetPricePadding() {
        if (mContractView.getVisibility() == View.VISIBLE) {
            priceLayout.setPadding(0, PsdUtil.dp2px(getContext(), 20), 0, PsdUtil.dp2px(getContext(), 20));
        } else {
            priceLayout.setPadding(0, PsdUtil.dp2px(getContext(), 20), 0, PsdUtil.dp2px(getContext(), 5));
        }
    }

    /**
     * When no signing is needed, the button gets payBtnDesc and the cached contract status becomes
     * 0, while the row's visibility is left unchanged. Otherwise the row is set up, and the switch
     * state decides which of the two button texts is shown.
     */
    private void initContractViewAndPayBtn(final DidipayGetPayInfo getPayInfo, final String agreementPayBtnDesc, final String payBtnDesc) {
        if (getPayInfo == null || getPayInfo.extra_info == null) {
            return;
        }
        final boolean needSign = getPayInfo.extra_info.isNeedSign();//是否是红名单
        final boolean selectedSign = getPayInfo.extra_info.isSelectedSign();//是否默认选中协议

        mPayBtn.setOnClickListener(this);
        if (!needSign) {
            mPayBtn.setText(payBtnDesc);
            setContractShowStatus(false, false);
        } else {
            // This runs only while the row is not yet visible, so the server's default selection
            // is applied once. Later updates take their state from the tag instead.
            if (mContractView.getVisibility() != View.VISIBLE) {
                mContractView.setVisibility(VISIBLE);
                mContractView.setSwitchChecked(selectedSign);
                mPayBtn.setText(selectedSign ? agreementPayBtnDesc : payBtnDesc);

                setContractShowStatus(isShowContract(getPayInfo), selectedSign);
                // The tag holds the switch state as a Boolean, so the user's choice survives later
                // updates.
                mContractView.setTag(selectedSign);
            }

            final AgreementDiscountInfo agreementDiscountInfo = getPayInfo.extra_info.getAgreementDiscountInfo();
            // The subsidy line needs four things: a non-null info, showDiscount, a non-empty
            // discount_info and a checked switch.
            if (agreementDiscountInfo != null && agreementDiscountInfo.showDiscount()
                    && !TextUtils.isEmpty(agreementDiscountInfo.discount_info)//首页判断是否有补贴信息
                    && mContractView.isSwitchChecked()) {
                mContractView.setDiscountInfo(agreementDiscountInfo.discount_info);
                mContractView.setDiscountInfoVisibility(true);
            } else {
                mContractView.setDiscountInfoVisibility(false);
            }

            // Re-applies the stored switch state and the matching button text. On later updates
            // this replaces the server's isSelectedSign value.
            if (mContractView.getTag() != null && mContractView.getTag() instanceof Boolean) {
                final boolean state = (boolean) mContractView.getTag();
                mContractView.setSwitchChecked(state);
                mPayBtn.setText(state ? agreementPayBtnDesc : payBtnDesc);
            }

            // A new listener is attached on each update. Each toggle updates the button text, the
            // cached status (2 when on, 1 when off), the tag and the subsidy line.
            mContractView.setSwitchClickListener(new DidiPayContractItemView.ISwitchClickListener() {
                @Override
                public void onClick(boolean switchState) {
                    mPayBtn.setText(switchState ? agreementPayBtnDesc : payBtnDesc);
                    setContractShowStatus(true, switchState);
                    mContractView.setTag(switchState);
                    // Like the initial check, toggling tests discount_info for emptiness
                    // before showing the subsidy line.
                    boolean showSubsidy = agreementDiscountInfo != null
                            && agreementDiscountInfo.showDiscount()
                            && !TextUtils.isEmpty(agreementDiscountInfo.discount_info)
                            && switchState;
                    if (showSubsidy) {
                        mContractView.setDiscountInfo(agreementDiscountInfo.discount_info);
                    }
                    mContractView.setDiscountInfoVisibility(showSubsidy);
                }
            });

            // The protocol text sends the agreement URL from this update's pay info to the
            // listener.
            mContractView.setProtocolTextColor(ContractUtil.getProtocolString(getContext()), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.openProtocolPage(getPayInfo.extra_info.agreement_info_url);
                }
            });
        }
    }

    /**
     * 显示默认卡信息
     *
     * @param getPayInfo
     */
    private void initCardMessage(DidipayGetPayInfo getPayInfo) {
        // Returns when no card is both selected and displayed, which leaves the row's text and
        // height unchanged.
        if (isCardUnAvaliable(getPayInfo)) {
            return; // 判断卡是否可用
        }
        DidipayCardInfo cardMessage = null;
        // The first card that is both selected and displayed becomes mCardInfo. Its name is shown
        // only if that card needs no signing.
        for (DidipayCardInfo cardInfo : getPayInfo.bank_card_list) {
            if (cardInfo.isSelected() && cardInfo.isDisplay()) {
                if (!cardInfo.needSign()) {
                    cardMessage = cardInfo;
                }
                mCardInfo = cardInfo;
                break;
            }
        }
        if (cardMessage != null) {
            mPayMethodView.setRightText(cardMessage.dispay_name);
        }
        String comText = getPayInfo.extra_info == null ? null : getPayInfo.extra_info.combine_pay_desc;
        mPayMethodView.setDescText(comText, R.color.color_999999);
        // The row is 45dp tall when there is a combined-pay description and 39dp when there is
        // none.
        int viewHeight = TextUtils.isEmpty(comText) ? PsdUtil.dp2px(getContext(), 39) : PsdUtil.dp2px(getContext(), 45);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                viewHeight);
        mPayMethodView.setLayoutParams(params);
    }

    /**
     * Returns true for null info, or when no card in the list is both displayed and selected.
     */
    private boolean isCardUnAvaliable(DidipayGetPayInfo getPayInfo) {
        if (getPayInfo == null) {
            return true;
        }
        boolean isCardDisplay = false;
        for (DidipayCardInfo cardInfo : getPayInfo.bank_card_list) {
            if (cardInfo.isDisplay() && cardInfo.isSelected()) {
                isCardDisplay = true;
                break;
            }
        }
        return !isCardDisplay;
    }

    /**
     * Rejects null, empty, and the literal text "null" in any case. For example, "NULL" returns
     * false and "0" returns true.
     */
    private boolean checkNull(String attr) {
        return attr != null && !attr.toLowerCase().equals("null")
                && !TextUtils.isEmpty(attr);
    }

    @Override
    public void update(DidipayGetPayInfo getPayInfo, boolean isMainShow) {
        if (getPayInfo == null) {
            return;
        }

        // The height mode is saved to preferences before resetHeight refits the container: 2 when
        // signing is needed, 1 otherwise.
        int mode = getViewHeightMode(getPayInfo);
        PreferencesUtil.getInstance(getContext()).setHeightMode(mode);
        resetHeight();
        // Showing the content panel also puts the pay button back in its normal state.
        showContent();
        initPayInfo(getPayInfo, isMainShow);
        initCardMessage(getPayInfo);
        // When extra_info is missing both texts become "". initContractViewAndPayBtn then returns
        // early, so the button text is left as it was.
        String agreementPayBtnDesc = getPayInfo.extra_info == null ? "" : getPayInfo.extra_info.agreement_pay_btn_desc;
        String payBtnDesc = getPayInfo.extra_info == null ? "" : getPayInfo.extra_info.pay_btn_desc;
        initContractViewAndPayBtn(getPayInfo, agreementPayBtnDesc, payBtnDesc);
        // This is set before the first-show event below, so that event already carries this
        // update's discount flag.
        hasDiscountsInfo = getPayInfo.discount != null && getPayInfo.discount.isAvaiable();

        if (firstShow) {
            firstShow = false;
            trackEvent("fin_pay_detail_sw");
        }
    }

    /**
     * Shows only the content panel and ends any pay-button loading state left by showRefreshing.
     */
    private void showContent() {
        mContentView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        setPayLoadState(PayLoadState.NORMAL);
    }

    @Override
    public void showLoading() {
        mContentView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
        mLoadingBar.changeState(DidipayLoadingStateView.State.LOADING_STATE);
        mLoadingBar.setText(getResources().getString(R.string.didipay_loding_main_text));
    }

    /**
     * 隐藏loading
     *
     * @param showErrorLayout true的话显示error页,false则显示主页
     */
    @Override
    public void hideLoading(boolean showErrorLayout) {
        if (showErrorLayout) {
            mContentView.setVisibility(View.GONE);
            mErrorLayout.setVisibility(View.VISIBLE);
        } else {
            mContentView.setVisibility(View.VISIBLE);
            mErrorLayout.setVisibility(View.GONE);
        }
        mLoadingView.setVisibility(View.GONE);

        mLoadingBar.changeState(DidipayLoadingStateView.State.HIDE_LOADING);// 停止动画
    }

    @Override
    public void dismissLoading() {
        showContent();
    }


    @Override
    public void showRefreshing() {
        mContentView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        setPayLoadState(PayLoadState.LOADING);
    }

    @Override
    public void showError(final DidipayErrorStateView.Config config,
                          final DidipayErrorStateView.ClickListener listener) {
        mContentView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
        mErrorView.setupView(config);
        mErrorView.setFailViewClickListener(listener);
    }

    @Override
    public void showSuccess(DidipayResultInfoResponse response) {
        resultView.setVisibility(View.VISIBLE);
        resultView.setIResult(new IResultView() {
            @Override
            public void close() {
                DidipayEventBus.getPublisher().publish("didipay_event_pay_completion");
            }
        });
        mTitleView.setLeftClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DidipayEventBus.getPublisher().publish("didipay_event_pay_completion");
            }
        });
        // Dereferences response, so callers must pass a non-null result.
        resultView.showData(response.getResultInfo());
        resultView.startCountDown();

        mContentView.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
    }


    @Override
    public void addListener(MainViewCallback listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        if (v.getId() == R.id.didipay_title_left_layout) {
            mListener.onClose();
        } else if (v.getId() == R.id.didipay_main_pay_method) {
            trackEvent("fin_pay_detail_card_ck");
            mListener.gotoCardListPage();
        } else if (v.getId() == R.id.didipay_main_discount) {
            trackEvent("fin_pay_detail_minus_ck");
            mListener.getCouponInfo();
        } else if (v.getId() == R.id.didipay_main_paybtn) {
            trackEvent("fin_pay_detail_pay_ck");
            mListener.doPay();
        }
    }

    /**
     * Each event carries display_minus as the string "true" or "false", taken from the latest
     * update.
     */
    private void trackEvent(String eventName) {
        HashMap<String, Object> mOmegaMap = OmegaUtils.getOmegaAttrs();
        if (hasDiscountsInfo) {
            mOmegaMap.put("display_minus", "true");
        } else {
            mOmegaMap.put("display_minus", "false");
        }
        OmegaUtils.trackEvent(eventName, mOmegaMap);
    }

    /**
     * LOADING hides the button and starts the loader's AnimationDrawable; NORMAL shows the button
     * and hides the loader. Any other state changes nothing.
     */
    private void setPayLoadState(PayLoadState state) {
        if (state == PayLoadState.LOADING) {
            mPayBtn.setVisibility(View.GONE);
            mPayLoadView.setVisibility(View.VISIBLE);
            ((AnimationDrawable) mPayLoadView.getDrawable()).start();
        } else if (state == PayLoadState.NORMAL) {
            mPayBtn.setVisibility(View.VISIBLE);
            mPayLoadView.setVisibility(View.GONE);
        }
    }

    @Override
    public void resetHeight() {
        ViewUtil.autoFitContainerHeight(mContentContainer);
    }

    // 2: 显示协议部分, 1: 不显示协议部分
    private int getViewHeightMode(DidipayGetPayInfo getPayInfo) {
        return isShowContract(getPayInfo) ? 2 : 1;
    }

    /**
     * 是否显示了协议部分
     *
     * @param getPayInfo getPayInfo
     * @return true if app show agreement
     */
    private boolean isShowContract(DidipayGetPayInfo getPayInfo) {
        return getPayInfo != null && getPayInfo.extra_info != null && getPayInfo.extra_info.isNeedSign();
    }

    /**
     * @param showContract showContract
     * @param switchState  switchState
     */
    private void setContractShowStatus(boolean showContract, boolean switchState) {
        if (!showContract) {
            DidipayCache.getInstance().setContractShowStatus(String.valueOf(0));
        } else {
            DidipayCache.getInstance().setContractShowStatus(String.valueOf(switchState ? 2 : 1));
        }
    }

    /**
     * Same codes as the contract status: 0 hidden, 1 shown and unselected, 2 shown and selected.
     */
    private void setChangeViewShowStatus(boolean showChangeView, boolean switchState) {
        if (!showChangeView) {
            DidipayCache.getInstance().setChangeViewShowStatus("0");
        } else {
            DidipayCache.getInstance().setChangeViewShowStatus(String.valueOf(switchState ? "2" : "1"));
        }
    }
}
