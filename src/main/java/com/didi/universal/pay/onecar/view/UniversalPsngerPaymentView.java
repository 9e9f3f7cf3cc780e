/*
 * Shows the passenger payment panel and drives it through three states: loading, error and
 * content. Each state is one of three layouts, and only one is made visible at a time. update()
 * renders a UniversalViewModel into fee rows, fee messages, platform and outside pay channels,
 * jump links, goods and the pay button. showLoading records the triggering action in lastAction,
 * and showSuccess reads it to choose between a pay-button success and a full-panel success. The
 * pay-button helpers write the pay status back into the stored model, so a later render of that
 * same model keeps the button state. User taps go to the PayViewListener; several render paths
 * call it without a null check, so setPayViewListener must run before update().
 */
package com.didi.universal.pay.onecar.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.universal.pay.biz.model.ErrorMessage;
import com.didi.universal.pay.biz.model.UniversalPayItemModel;
import com.didi.universal.pay.biz.model.UniversalViewModel;
import com.didi.universal.pay.biz.ui.IUniversalPayView;
import com.didi.universal.pay.biz.ui.UniversalTitleView;
import com.didi.universal.pay.onecar.R;
import com.didi.universal.pay.onecar.view.interfaces.GoodsListener;
import com.didi.universal.pay.onecar.view.interfaces.ItemClickListener;
import com.didi.universal.pay.onecar.view.interfaces.PayView;
import com.didi.universal.pay.onecar.view.interfaces.PayViewListener;
import com.didi.universal.pay.onecar.view.onecar.UniversalPayGoodsView;
import com.didi.universal.pay.sdk.util.LogUtil;

import java.util.List;

public class UniversalPsngerPaymentView extends UniversalPaymentBaseLinearLayout implements PayView {
    private UniversalTitleView titleView;
    private LinearLayout loadingLayout;
    private LinearLayout errorLayout;
    private LinearLayout contentLayout;
    private LinearLayout topLayout;
    private TextView messageView;
    private TextView feeView;
    private TextView descView;
    private LinearLayout jumpListLayout;
    private LinearLayout platformPayListLayout;
    private UniversalPayMethodView platformPayMethodView;
    private UniversalPayMethodView outsidePayMethodView;
    private TextView moreButton;
    private TextView payButton;

    private ImageView payButtonLoadingIcon;
    /**
     * Fee row of type 1, captured by renderTotalFee; during CHANGE_GOODS_LIST loading its value
     * area is swapped for a spinner, and showContent restores it.
     */
    private UniversalTopAreaView topAreaView;

    private UniversalPayGoodsView goodsView;

    /**
     * Action passed to the most recent showLoading; showSuccess uses it to decide where to show
     * success.
     */
    private IUniversalPayView.Action lastAction;
    /**
     * Becomes true once the user taps the more button, after which every later update un-hides all
     * outside channels before listing them.
     */
    private boolean showAllChannels;
    /**
     * Model from the last update(); the pay-button helpers read and change its mPayModel.status.
     */
    private UniversalViewModel viewModel;

    private PayViewListener paymentActionListener;

    public UniversalPsngerPaymentView(Context context) {
        this(context, null);
    }

    public UniversalPsngerPaymentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflates the panel layout, looks up its children and wires the title's close icon.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.universal_payment_psnger, this);
        titleView = (UniversalTitleView) findViewById(R.id.universal_payment_title);
        loadingLayout = (LinearLayout) findViewById(R.id.universal_payment_loading_layout);

        goodsView = (UniversalPayGoodsView) findViewById(R.id.universal_payment_goods);
        goodsView.setGoodsViewStyle(2);
        errorLayout = (LinearLayout) findViewById(R.id.universal_payment_error_layout);
        contentLayout = (LinearLayout) findViewById(R.id.universal_payment_content_layout);
        topLayout = (LinearLayout) findViewById(R.id.universal_payment_top_layout);
        messageView = (TextView) findViewById(R.id.universal_payment_message);
        feeView = (TextView) findViewById(R.id.universal_payment_fee);
        // createFromAsset throws when the font asset can't be loaded, so the failure is caught and
        // logged and the fee keeps the default typeface.
        try {
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "Barlow_Medium.ttf");
            feeView.setTypeface(tf);
        } catch (Exception e) {
            LogUtil.fi("PsngerPaymentView", "set price typeface failed. " + Log.getStackTraceString(e));
        }
        descView = (TextView) findViewById(R.id.universal_payment_desc);
        jumpListLayout = (LinearLayout) findViewById(R.id.universal_payment_jumplist_layout);
        platformPayListLayout = (LinearLayout) findViewById(R.id.universal_payment_paylist_platform_layout);
        platformPayMethodView = (UniversalPayMethodView) findViewById(R.id.universal_payment_paylist_platform);
        outsidePayMethodView = (UniversalPayMethodView) findViewById(R.id.universal_payment_paylist_outside);
        moreButton = (TextView) findViewById(R.id.universal_payment_paylist_more);
        payButton = (TextView) findViewById(R.id.universal_payment_paybtn);
        payButtonLoadingIcon = (ImageView) findViewById(R.id.universal_payment_paybtn_loading);
        // The listener is null-checked because it can be set after construction.
        titleView.setCloseIconListener(() -> {
            if (paymentActionListener != null) {
                paymentActionListener.onCloseClick();
            }
        });
    }

    /**
     * Blocks input first, then picks how much of the panel shows progress. A pay click shows only
     * the button spinner. A goods change also spins the type-1 fee row. Any other action covers
     * the whole panel with a loading state view showing popupLoadingText.
     */
    @Override
    public void showLoading(IUniversalPayView.Action action, String popupLoadingText) {
        setViewEnabled(false);
        lastAction = action;
        if (action == IUniversalPayView.Action.CLICK_PAY_BTN) {
            showPayButtonLoading();
        } else if (action == IUniversalPayView.Action.CHANGE_GOODS_LIST) {
            if (topAreaView != null) {
                topAreaView.showLoading();
            }
            showPayButtonLoading();
        } else {
            loadingLayout.setVisibility(VISIBLE);
            errorLayout.setVisibility(GONE);
            contentLayout.setVisibility(GONE);
            // Reuses the existing state view when it is the sole child, so repeated loads don't
            // stack views; otherwise the layout is cleared and a fresh one added.
            if (loadingLayout.getChildCount() == 1 && loadingLayout.getChildAt(0) instanceof UniversalLoadingStateView) {
                UniversalLoadingStateView universalLoadingStateView = (UniversalLoadingStateView) loadingLayout.getChildAt(0);
                universalLoadingStateView.setState(UniversalLoadingStateView.State.LOADING_STATE);
                universalLoadingStateView.setText(popupLoadingText);
            } else {
                loadingLayout.removeAllViews();
                UniversalLoadingStateView universalLoadingStateView = new UniversalLoadingStateView(getContext());
                universalLoadingStateView.setState(UniversalLoadingStateView.State.LOADING_STATE);
                universalLoadingStateView.setText(popupLoadingText);
                loadingLayout.addView(universalLoadingStateView);
            }
        }
    }

    /**
     * Re-enables input so the error view can be tapped, and rebuilds the fail view each time so an
     * earlier error's view is discarded.
     */
    @Override
    public void showError(final ErrorMessage errorMessage) {
        setViewEnabled(true);
        loadingLayout.setVisibility(GONE);
        errorLayout.setVisibility(VISIBLE);
        contentLayout.setVisibility(GONE);
        errorLayout.removeAllViews();
        UniversalFailStateView universalFailStateView = new UniversalFailStateView(getContext());
        universalFailStateView.setupView(errorMessage);
        errorLayout.addView(universalFailStateView);
    }

    /**
     * Input is left blocked or unblocked as the preceding call set it; only the visuals change
     * here.
     */
    @Override
    public void showSuccess() {
        if (lastAction == IUniversalPayView.Action.CLICK_PAY_BTN) {
            showPayButtonSuccess();
        } else if (loadingLayout.getVisibility() == VISIBLE && loadingLayout.getChildCount() == 1) {
            UniversalLoadingStateView universalLoadingStateView = (UniversalLoadingStateView) loadingLayout.getChildAt(0);
            universalLoadingStateView.setState(UniversalLoadingStateView.State.SUCCESS_STATE);
            universalLoadingStateView.setText(getResources().getString(R.string.universal_pay_success) + "!");
        } else {
            loadingLayout.setVisibility(VISIBLE);
            errorLayout.setVisibility(GONE);
            contentLayout.setVisibility(GONE);
            loadingLayout.removeAllViews();
            UniversalLoadingStateView universalLoadingStateView = new UniversalLoadingStateView(getContext());
            universalLoadingStateView.setState(UniversalLoadingStateView.State.SUCCESS_STATE);
            universalLoadingStateView.setText(getResources().getString(R.string.universal_pay_success) + "!");
            loadingLayout.addView(universalLoadingStateView);
        }
    }

    /**
     * Returns the panel to its interactive state and restores the pay button. showPayButtonEnabled
     * also turns a stored status of 3 (paying) back into 1.
     */
    @Override
    public void showContent() {
        setViewEnabled(true);
        loadingLayout.setVisibility(GONE);
        errorLayout.setVisibility(GONE);
        contentLayout.setVisibility(VISIBLE);
        if (topAreaView != null) {
            topAreaView.hideLoading();
        }
        showPayButtonEnabled();
    }

    @Override
    public void update(final UniversalViewModel model) {
        setViewEnabled(true);
        viewModel = model;
        setTitle(model.title);
        renderTotalFee(model);
        renderAboveFeeMessage(model);
        renderPayFee(model);
        renderBelowFeeMessage(model);
        renderPlatformChannels(model);
        renderOutsideChannels(model);
        renderJumpList(model);
        renderPayButton(model);
        renderGoods(model);
    }

    /**
     * Disabling passes true to the base class's setIntercept, and enabling passes false.
     */
    @Override
    public void setViewEnabled(boolean enabled) {
        setIntercept(!enabled);
    }

    private void setTitle(String title) {
        titleView.setTitle(title);
    }

    /**
     * Rebuilds the fee rows from scratch on every update; a null or empty list leaves the area
     * empty. For example, with two items where only the second has a url and type 1, two rows are
     * added: the second shows an arrow, forwards taps to onCouponClick, becomes topAreaView and
     * logs an impression.
     */
    private void renderTotalFee(final UniversalViewModel model) {
        topLayout.removeAllViews();
        List<UniversalViewModel.TotalFeeItem> totalFeeList = model.mTotalFeeList;
        if (totalFeeList == null || totalFeeList.size() == 0) {
            return;
        }
        for (final UniversalViewModel.TotalFeeItem item : totalFeeList) {
            UniversalTopAreaView topAreaView = new UniversalTopAreaView(getContext());
            if (!TextUtils.isEmpty(item.url)) {
                topAreaView.bind(item.label, item.labelInfo, item.value,
                        item.desc, item.style, true,
                        item.couponTag, item.hasNew);
                topAreaView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        paymentActionListener.onCouponClick(item.type, item.extra, item.url);
                    }
                });
            } else {
                topAreaView.bind(item.label, item.labelInfo, item.value,
                        item.desc, item.style, false,
                        item.couponTag, item.hasNew);
            }
            topLayout.addView(topAreaView);
            // Only a type-1 row is kept for the goods-change spinner; with several type-1 rows,
            // the last one wins.
            if (item.type == 1) {
                this.topAreaView = topAreaView;
                paymentActionListener.onTrackEvent("payCard_switchCoupon_sw");
            }
        }
    }

    private void renderAboveFeeMessage(final UniversalViewModel model) {
        final UniversalViewModel.FeeMessage feeMessage = model.mAboveFeeMessage;
        if (feeMessage == null) {
            messageView.setVisibility(GONE);
            return;
        }
        // Style 2 adds the orange text, marking background and right icon; other styles keep
        // whatever styling the view already has.
        if (feeMessage.style == 2) {
            messageView.setTextColor(getResources().getColor(R.color.color_FC9153));
            messageView.setCompoundDrawablePadding(5);
            messageView.setBackgroundResource(R.drawable.universal_payment_marking_bg);
            Drawable rightDrawable = getResources().getDrawable(R.mipmap.universal_payment_above_right2);
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
                    rightDrawable.getMinimumHeight());
            messageView.setCompoundDrawables(null, null, rightDrawable, null);
        }
        messageView.setVisibility(VISIBLE);
        messageView.setText(feeMessage.text);
        // An impression is logged on every render that shows the message.
        if (paymentActionListener != null) {
            paymentActionListener.onTrackEvent("payCard_coupon_sw");
        }
        // Taps are wired only when a url is present, and they forward it to onAboveFeeClick.
        if (!TextUtils.isEmpty(feeMessage.url)) {
            messageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (paymentActionListener != null) {
                        paymentActionListener.onAboveFeeClick(feeMessage.url);
                    }
                }
            });
        }
    }

    private void renderPayFee(UniversalViewModel model) {
        // The CharSequence is set as given, so any spans in mShowPayFee are kept.
        CharSequence payFee = model.mShowPayFee;
        feeView.setText(payFee);
    }

    /**
     * Shown like the above-fee message but without restyling; taps on a message with a url go to
     * onMessageClick.
     */
    private void renderBelowFeeMessage(final UniversalViewModel model) {
        final UniversalViewModel.FeeMessage feeMessage = model.mBelowFeeMessage;
        if (feeMessage == null) {
            descView.setVisibility(GONE);
            return;
        }
        descView.setVisibility(VISIBLE);
        descView.setText(feeMessage.text);
        if (!TextUtils.isEmpty(feeMessage.url)) {
            descView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (paymentActionListener != null) {
                        paymentActionListener.onMessageClick(feeMessage.url);
                    }
                }
            });
        }
    }

    /**
     * Hides the platform section when it has no channels. Otherwise it lists them and maps item
     * taps by action type.
     */
    private void renderPlatformChannels(UniversalViewModel model) {
        final List<UniversalPayItemModel> platformChannelList = UniversalViewModel.getPlatformChannels(model.paychannelsModel);
        if (platformChannelList == null || platformChannelList.size() == 0) {
            platformPayListLayout.setVisibility(GONE);
            return;
        }
        platformPayListLayout.setVisibility(VISIBLE);
        platformPayMethodView.setPayItems(platformChannelList);
        platformPayMethodView.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int pos, UniversalPayItemModel item) {
                // Type 1 unchecks the method only when canCancel is set, type 2 checks it, and
                // both mark the tapped row as loading first. Type 3 opens the enterprise flow with
                // the item's id and url, and other types are ignored.
                switch (item.getActionType()) {
                    case 1:
                        if (item.canCancel && paymentActionListener != null) {
                            platformPayMethodView.setLoadingItem(pos);
                            paymentActionListener.onPayMethodChecked(item.id, false);
                        }
                        break;
                    case 2:
                        if (paymentActionListener != null) {
                            platformPayMethodView.setLoadingItem(pos);
                            paymentActionListener.onPayMethodChecked(item.id, true);
                        }
                        break;
                    case 3:
                        if (null != paymentActionListener) {
                            paymentActionListener.onEnterpriseClick(item.id, item.url);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Lists outside channels with the same tap mapping as the platform list, and adds a more
     * button when some channels start hidden.
     */
    private void renderOutsideChannels(final UniversalViewModel model) {
        final List<UniversalPayItemModel> outsideChannelList = UniversalViewModel.getOutsideChannels(model.paychannelsModel);
        if (outsideChannelList == null || outsideChannelList.size() == 0) {
            outsidePayMethodView.setVisibility(GONE);
            moreButton.setVisibility(GONE);
            return;
        }
        // Keeps an earlier expansion across updates: isHidden flags are cleared before the items
        // are set, so the new list is shown in full.
        if (showAllChannels) {
            for (UniversalPayItemModel item : outsideChannelList) {
                item.isHidden = false;
            }
        }
        outsidePayMethodView.setVisibility(VISIBLE);
        outsidePayMethodView.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int pos, UniversalPayItemModel item) {
                switch (item.getActionType()) {
                    case 1:
                        if (item.canCancel) {
                            outsidePayMethodView.setLoadingItem(pos);
                            paymentActionListener.onPayMethodChecked(item.id, false);
                        }
                        break;
                    case 2:
                        if (null != paymentActionListener) {
                            outsidePayMethodView.setLoadingItem(pos);
                            paymentActionListener.onPayMethodChecked(item.id, true);
                        }
                        break;
                    case 3:
                        if (null != paymentActionListener) {
                            paymentActionListener.onEnterpriseClick(item.id, item.url);
                        }
                        break;
                    default:
                        break;
                }

            }
        });
        outsidePayMethodView.setPayItems(outsideChannelList);
        // Decided after setPayItems so it reflects the items just bound. For example, with four
        // channels of which two are hidden, the more button appears. Tapping it clears both flags,
        // re-binds all four and sets showAllChannels.
        if (outsidePayMethodView.hasHiddenItems()) {
            paymentActionListener.onTrackEvent("payCard_morepamt_sw");
            moreButton.setVisibility(VISIBLE);
            moreButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    paymentActionListener.onTrackEvent("payCard_morepamt_ck");
                    moreButton.setVisibility(GONE);
                    for (UniversalPayItemModel item : outsideChannelList) {
                        item.isHidden = false;
                    }
                    outsidePayMethodView.setPayItems(outsideChannelList);
                    showAllChannels = true;
                }
            });
        } else {
            moreButton.setVisibility(GONE);
        }

    }


    /**
     * A null goods list hides the goods view; otherwise the goods are bound and shown.
     */
    private void renderGoods(UniversalViewModel model) {

        if (null == model.mGoodsList) {
            goodsView.setVisibility(GONE);
        } else {
            // The impression event fires only when the view goes from hidden to shown, so repeated
            // updates with goods log it once per appearance.
            if (goodsView.getVisibility() == GONE) {
                paymentActionListener.onTrackEvent("cashier_pkgsug_sw");
            }
            goodsView.bindData(model.mGoodsList);
            goodsView.setVisibility(VISIBLE);
        }
    }

    /**
     * Rebuilds one row per jump item; a null or empty list hides the section.
     */
    private void renderJumpList(final UniversalViewModel model) {
        final List<UniversalViewModel.JumpItem> jumplistModel = model.mJumplistModel;
        if (jumplistModel == null || jumplistModel.size() == 0) {
            jumpListLayout.setVisibility(GONE);
            return;
        }
        jumpListLayout.setVisibility(VISIBLE);
        jumpListLayout.removeAllViews();
        for (final UniversalViewModel.JumpItem jumpItem : jumplistModel) {
            UniversalJumpItemView jumpItemView = new UniversalJumpItemView(getContext());
            jumpItemView.setName(jumpItem.name);
            jumpItemView.setTextColor(Color.parseColor("#666666"));
            // Only items with a url get the arrow icon, the smaller text and a click that opens
            // the url.
            if (!TextUtils.isEmpty(jumpItem.url)) {
                jumpItemView.setIcon(jumpItem.icon, R.mipmap.universal_pay_icon_right_black2, true);
                jumpItemView.setTextSize(12);
                jumpItemView.setJumpClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A type-1 item logs a detail event on click and a doubt impression each
                        // time it is rendered.
                        if (jumpItem.type == 1) {
                            paymentActionListener.onTrackEvent("payCard_detail_sw");
                        }
                        paymentActionListener.onOpenUrl(jumpItem.url);
                    }
                });
            }
            // The accessibility description is the row text followed by the jump suffix string.
            jumpItemView.setContentDescription(jumpItemView.getText()
                    + jumpItemView.getContext().getString(R.string.contentDescription_jump));
            jumpListLayout.addView(jumpItemView);
            if (jumpItem.type == 1) {
                paymentActionListener.onTrackEvent("payCard_doubt_sw");
            }
        }
    }

    /**
     * A null pay model leaves the button exactly as it was.
     */
    private void renderPayButton(UniversalViewModel model) {
        final UniversalViewModel.PayModel payModel = model.mPayModel;
        if (payModel == null) {
            return;
        }
        // status 3: paying, status 2: pay button disabled
        if (payModel.status == 3) {
            // Status 3 shows the spinner and hides the button, so the text check below skips
            // setting it.
            showPayButtonLoading();
        } else if (payModel.status == 2) {
            disablePayButton();
        } else {
            // Any status other than 2 or 3 counts as enabled, and only then is the click forwarded
            // to onPayClick.
            showPayButtonEnabled();
            payButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (paymentActionListener != null) {
                        paymentActionListener.onPayClick();
                    }
                }
            });
        }
        // The text is applied only while the button is visible, which excludes the status-3
        // spinner case.
        if (payButton.getVisibility() == VISIBLE) {
            payButton.setText(payModel.text);
        }
    }

    /**
     * Swaps the button for the animated icon and records status 3 in the current model, so
     * re-rendering that model keeps the spinner. The cast assumes the icon's drawable is an
     * AnimationDrawable.
     */
    private void showPayButtonLoading() {
        payButton.setVisibility(GONE);
        payButtonLoadingIcon.setVisibility(VISIBLE);
        AnimationDrawable animationDrawable = (AnimationDrawable) payButtonLoadingIcon.getDrawable();
        animationDrawable.start();
        if (viewModel != null && viewModel.mPayModel != null) {
            viewModel.mPayModel.status = 3;
        }
    }

    /**
     * Shows and enables the button. Only status 3 is reset, to 1, so a status of 2 stays in the
     * model; for example, after a pay click sets 3, showContent turns it into 1.
     */
    private void showPayButtonEnabled() {
        payButtonLoadingIcon.setVisibility(GONE);
        payButton.setVisibility(VISIBLE);
        payButton.setEnabled(true);
        if (viewModel != null && viewModel.mPayModel != null) {
            if (viewModel.mPayModel.status == 3) {
                viewModel.mPayModel.status = 1;
            }
        }
    }

    /**
     * Shows the success string on the button; the enabled flag and the stored status are left
     * unchanged.
     */
    private void showPayButtonSuccess() {
        payButtonLoadingIcon.setVisibility(View.GONE);
        payButton.setVisibility(View.VISIBLE);
        payButton.setText(R.string.universal_pay_success);
    }

    /**
     * Keeps the button visible but not clickable, which is how status 2 is shown.
     */
    private void disablePayButton() {
        payButtonLoadingIcon.setVisibility(View.GONE);
        payButton.setVisibility(View.VISIBLE);
        payButton.setEnabled(false);
    }

    @Override
    public void setGoodsListener(GoodsListener goodsListener) {
        if (goodsView != null) {
            goodsView.setListener(goodsListener);
        }
    }

    @Override
    public void setPayViewListener(PayViewListener listener) {
        paymentActionListener = listener;
    }

    @Override
    public IUniversalPayView.Action getLastAction() {
        return lastAction;
    }

    /**
     * Returns the panel itself for the caller to attach.
     */
    @Override
    public View getView() {
        return this;
    }
}
