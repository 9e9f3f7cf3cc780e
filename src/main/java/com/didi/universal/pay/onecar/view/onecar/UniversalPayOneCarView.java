/*
 * Draws a payment card whose info area switches between a loading state, a failure state, a
 * success state and the fee and payment-method content, and redraws that content from a
 * UniversalViewModel. A controller drives it through the BillPayView calls. showLoading records
 * the action, and showSuccess later reads it to decide whether success appears on the pay button
 * or in the info area. update stores the model and rebuilds coupons, jump links, fee, channels,
 * pay button and goods. User taps and tracking events go to the PayActionListener. The pay
 * button's loading state is written back into the model's status, so a repeated update keeps it.
 */
package com.didi.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.universal.pay.biz.model.ErrorMessage;
import com.didi.universal.pay.biz.model.UniversalPayItemModel;
import com.didi.universal.pay.biz.model.UniversalViewModel;
import com.didi.universal.pay.biz.ui.IUniversalPayView;
import com.didi.universal.pay.onecar.R;
import com.didi.pay.util.CheckNullUtil;
import com.didi.universal.pay.onecar.view.UniversalFailStateView;
import com.didi.universal.pay.onecar.view.UniversalJumpItemView;
import com.didi.universal.pay.onecar.view.UniversalLoadingStateView;
import com.didi.universal.pay.onecar.view.UniversalPaymentBaseLinearLayout;
import com.didi.universal.pay.onecar.view.UniversalTopAreaView;
import com.didi.universal.pay.onecar.view.interfaces.BillPayView;
import com.didi.universal.pay.onecar.view.interfaces.BillListener;
import com.didi.universal.pay.onecar.view.interfaces.BillView;
import com.didi.universal.pay.onecar.view.interfaces.GoodsListener;
import com.didi.universal.pay.onecar.view.interfaces.ItemClickListener;
import com.didi.universal.pay.onecar.view.interfaces.PayActionListener;
import com.didi.universal.pay.sdk.util.LogUtil;
import com.didi.universal.pay.sdk.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class UniversalPayOneCarView extends UniversalPaymentBaseLinearLayout implements BillPayView {

    private TextView titleView;
    private RelativeLayout closeView;
    private UniversalPayGoodsView goodsView;
    private UniversalPayBillView billView;
    private LinearLayout infoRoot;
    private LinearLayout contentLayout;

    private LinearLayout couponLayout;
    private RollNumberTextView feeView;
    private LinearLayout jumpLayout;
    private UniversalPayInternalView internalView;
    private UniversalPayThirdView thirdView;
    private UniversalPayExpandView expandView;
    private TextView payButton;
    private View payButtonArea;
    private ImageView payButtonLoading;
    /**
     * Holds the row built for the last coupon item of type 1. showLoading for CHANGE_GOODS_LIST
     * starts its spinner, and showContent stops it.
     */
    private UniversalTopAreaView selectedCouponView;
    /**
     * Receives clicks and tracking events. Several update paths call it without a null check, so
     * setStateListener must be called before update.
     */
    private PayActionListener listener;
    private UniversalViewModel viewModel;
    /**
     * Set once the user opens the more-methods row and not reset here, so every later update shows
     * all third-party channels.
     */
    private boolean expanded = false;
    /**
     * Holds the action from the latest showLoading. showSuccess branches on it, and getLastAction
     * exposes it.
     */
    private IUniversalPayView.Action lastAction;

    public UniversalPayOneCarView(Context context) {
        this(context, null);
    }

    public UniversalPayOneCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.universal_payment_view, this);
        titleView = (TextView) findViewById(R.id.universal_pay_onecar_title);
        closeView = (RelativeLayout) findViewById(R.id.universal_pay_onecar_close);
        billView = (UniversalPayBillView) findViewById(R.id.universal_pay_onecar_bill);
        goodsView = (UniversalPayGoodsView) findViewById(R.id.universal_payment_onecar_goods);
        infoRoot = (LinearLayout) findViewById(R.id.universal_pay_info_root);
        contentLayout = (LinearLayout) findViewById(R.id.universal_payment_onecar_content);
        couponLayout = (LinearLayout) findViewById(R.id.universal_payment_onecar_coupon);
        feeView = (RollNumberTextView) findViewById(R.id.universal_payment_onecar_fee);
        jumpLayout = (LinearLayout) findViewById(R.id.universal_payment_onecar_action);
        internalView = (UniversalPayInternalView) findViewById(R.id.universal_pay_onecar_internal);
        thirdView = (UniversalPayThirdView) findViewById(R.id.universal_pay_onecar_third);
        expandView = (UniversalPayExpandView) findViewById(R.id.universal_pay_onecar_more);
        payButtonArea = findViewById(R.id.universal_pay_onecar_button);
        payButton = (TextView) findViewById(R.id.universal_payment_paybtn);
        payButtonLoading = (ImageView) findViewById(R.id.universal_payment_paybtn_loading);

        // If the font asset is missing or cannot be read, the failure is only logged and the fee
        // keeps its default typeface.
        try {
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "Barlow_Medium.ttf");
            feeView.setTypeface(typeface);
        } catch (Exception e) {
            LogUtil.fi("PayOneCarView", "set price typeface failed. " + Log.getStackTraceString(e));
        }

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCloseClick();
                }
            }
        });
    }

    @Override
    public void showLoading(IUniversalPayView.Action action, String msg) {
        // Input stays blocked for the whole loading period. showError, showContent and update
        // unblock it.
        setViewEnabled(false);
        this.lastAction = action;
        // A pay-button load spins only the button. A goods-list change spins only the selected
        // coupon row. Any other action replaces the info area with a loading view and hides the
        // button.
        if (action == IUniversalPayView.Action.CLICK_PAY_BTN) {
            payButtonArea.setVisibility(VISIBLE);
            showPayButtonLoading();
        } else if (action == IUniversalPayView.Action.CHANGE_GOODS_LIST) {
            if (selectedCouponView != null) {
                selectedCouponView.showLoading();
            }
        } else {
            payButtonArea.setVisibility(GONE);
            // A loading view that is already the only child is updated in place. Any other
            // children, such as the content or a failure view, are replaced with a new loading
            // view.
            if (infoRoot.getChildCount() == 1 && infoRoot.getChildAt(0) instanceof UniversalLoadingStateView) {
                UniversalLoadingStateView loadingStateView = (UniversalLoadingStateView) infoRoot.getChildAt(0);
                loadingStateView.setState(UniversalLoadingStateView.State.LOADING_STATE);
                loadingStateView.setText(msg);
            } else {
                infoRoot.removeAllViews();
                UniversalLoadingStateView loadingStateView = new UniversalLoadingStateView(getContext());
                loadingStateView.setState(UniversalLoadingStateView.State.LOADING_STATE);
                loadingStateView.setText(msg);
                infoRoot.addView(loadingStateView);
            }
        }
    }

    @Override
    public void showError(ErrorMessage message) {
        setViewEnabled(true);
        payButtonArea.setVisibility(GONE);
        // All children are replaced, including the content layout, so showContent is needed to
        // bring the content back.
        infoRoot.removeAllViews();
        UniversalFailStateView failStateView = new UniversalFailStateView(getContext());
        failStateView.setupView(message);
        infoRoot.addView(failStateView);
    }

    @Override
    public void showSuccess() {
        // lastAction comes from the preceding showLoading. After a pay-button load, success is
        // shown as the button text. Otherwise it is shown as a success state in the info area,
        // with "!" appended to the string.
        if (lastAction == IUniversalPayView.Action.CLICK_PAY_BTN) {
            payButtonArea.setVisibility(VISIBLE);
            showPaySuccess();
        } else {
            payButtonArea.setVisibility(GONE);
            if (infoRoot.getChildCount() == 1 && infoRoot.getChildAt(0) instanceof UniversalLoadingStateView) {
                UniversalLoadingStateView loadingStateView = (UniversalLoadingStateView) infoRoot.getChildAt(0);
                loadingStateView.setState(UniversalLoadingStateView.State.SUCCESS_STATE);
                loadingStateView.setText(getResources().getString(R.string.universal_pay_success) + "!");
            } else {
                infoRoot.removeAllViews();
                UniversalLoadingStateView loadingStateView = new UniversalLoadingStateView(getContext());
                loadingStateView.setState(UniversalLoadingStateView.State.SUCCESS_STATE);
                loadingStateView.setText(getResources().getString(R.string.universal_pay_success) + "!");
                infoRoot.addView(loadingStateView);
            }
        }
    }

    @Override
    public void showContent() {
        setViewEnabled(true);
        payButtonArea.setVisibility(VISIBLE);
        // The loading and failure paths remove the content layout from infoRoot. Clearing first
        // and then adding it back restores it as the only child.
        infoRoot.removeAllViews();
        contentLayout.setVisibility(VISIBLE);
        infoRoot.addView(contentLayout);
        if (selectedCouponView != null) {
            selectedCouponView.hideLoading();
        }
        // Calling showPayButton also turns a status of 3 back to 1, ending any button loading.
        showPayButton();
    }

    @Override
    public void update(final UniversalViewModel viewModel) {
        setViewEnabled(true);
        // The model is stored before the sub-updates so the pay-button helpers can change its
        // status. updateCoupons and updateJump run before updateFee, because updateFee picks its
        // margins from their visibility.
        this.viewModel = viewModel;
        setTitle(viewModel.title);
        updateCoupons(viewModel);
        updateJump(viewModel);
        updateFee(viewModel);
        updateInternal(viewModel);
        updateThird(viewModel);
        updatePayButton(viewModel);
        updateGoods(viewModel);
    }

    @Override
    public void setViewEnabled(boolean isEnabled) {
        setIntercept(!isEnabled);
    }

    private void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    private void updateGoods(UniversalViewModel viewModel) {
        // Only goods-list types 1 and 2 are shown. The exposure event fires only when the view
        // goes from hidden to shown, not on every refresh.
        if (viewModel.mGoodsList != null && (viewModel.mGoodsList.type == 1 || viewModel.mGoodsList.type == 2)) {
            if (goodsView.getVisibility() == View.GONE) {
                listener.trackEvent("cashier_pkgsug_sw");
            }

            goodsView.bindData(viewModel.mGoodsList);
            goodsView.setVisibility(View.VISIBLE);
        } else {
            goodsView.setVisibility(View.GONE);
        }
    }

    private void updateCoupons(UniversalViewModel viewModel) {
        // This works on a copy of viewModel.mTotalFeeList and drops its first element, so
        // updating twice with the same model shows the same rows. A list with a single entry
        // leaves no rows, and the coupon area is then hidden.
        couponLayout.removeAllViews();
        List<UniversalViewModel.TotalFeeItem> totalFees = viewModel.mTotalFeeList == null ? null
                : new ArrayList<UniversalViewModel.TotalFeeItem>(viewModel.mTotalFeeList);
        if (totalFees != null && totalFees.size() != 0) {
            // the first entry is not shown as a row
            totalFees.remove(0);
            for (final UniversalViewModel.TotalFeeItem item : totalFees) {
                final UniversalTopAreaView topArea = new UniversalTopAreaView(getContext());
                if (!TextUtils.isEmpty(item.jumpUrl)) {
                    // Rows with a jumpUrl are clickable. A click rebinds the row with badge 0,
                    // clearing the badge, and then forwards the item's type, extra and jumpUrl.
                    topArea.bind(item.title, item.subTitle, item.value, item.subValue, item.tagText, true, item.icon, item.badge);
                    topArea.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            topArea.bind(item.title, item.subTitle, item.value, item.subValue, item.tagText, true, item.icon, 0);
                            listener.onCouponClick(item.type, item.extra, item.jumpUrl);
                        }
                    });
                } else {
                    topArea.bind(item.title, item.subTitle, item.value, item.subValue, item.tagText, false, item.icon, item.badge);
                }

                // Each coupon row is a fixed dp_35 high and fills the width.
                LinearLayout.LayoutParams areaLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        (int) getContext().getResources().getDimension(R.dimen.dp_35));
                couponLayout.addView(topArea, areaLayoutParams);
                // If several items have type 1, the last one becomes selectedCouponView. Its
                // exposure event is sent on every render.
                if (item.type == 1) {
                    selectedCouponView = topArea;
                    listener.trackEvent("payCard_switchCoupon_sw");
                }
            }
            // A divider follows the rows only when at least one row was added.
            UniverSalPayDividerLine dividerLine = new UniverSalPayDividerLine(getContext());
            couponLayout.addView(dividerLine);
        }

        // For example, three fee entries leave two rows plus the divider, and the area is shown. A
        // null list or a one-entry list hides the area.
        couponLayout.setVisibility(totalFees == null || totalFees.size() == 0 ? GONE : VISIBLE);
    }

    private void updateFee(UniversalViewModel viewModel) {
        CharSequence fee = viewModel.mShowPayFee;
        try {
            // The fee is animated by rolling to the new text. If that throws, the text is set
            // directly without animation.
            feeView.setEndText(fee).roll();
        } catch (Exception e) {
            feeView.setText(fee);
        }
        // Fresh layout params replace any margins from the layout XML before the margins are set
        // below.
        feeView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) feeView.getLayoutParams();
        feeView.setGravity(Gravity.CENTER_HORIZONTAL);

        // With neither coupons nor jump links, the fee gets 34dp above and below. Otherwise it
        // gets 15dp above and none below; the side margins are 20dp in both cases.
        if (couponLayout.getVisibility() == GONE && jumpLayout.getVisibility() == GONE) {
            params.setMargins(UIUtils.dip2pxInt(getContext(), 20.0F), UIUtils.dip2pxInt(getContext(), 34.0F), UIUtils.dip2pxInt(getContext(), 20.0F), UIUtils.dip2pxInt(getContext(), 34.0F));
            feeView.setLayoutParams(params);
        } else {
            params.setMargins(UIUtils.dip2pxInt(getContext(), 20.0F), UIUtils.dip2pxInt(getContext(), 15.0F), UIUtils.dip2pxInt(getContext(), 20.0F), UIUtils.dip2pxInt(getContext(), 0.0F));
            feeView.setLayoutParams(params);
        }
    }

    private void updateInternal(UniversalViewModel viewModel) {
        // When there are no internal channels, the channel divider line is hidden as well.
        List<UniversalPayItemModel> models = UniversalViewModel.getInternalItems(viewModel.paychannelsModel);
        if (CheckNullUtil.checkListEmpty(models)) {
            internalView.setVisibility(View.GONE);
            findViewById(R.id.universal_pay_method_line).setVisibility(View.GONE);
            return;
        }
        internalView.setVisibility(View.VISIBLE);
        internalView.setItems(models);
        internalView.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position, UniversalPayItemModel model) {
                // Type 1 is forwarded with false only when canCancel is set. Type 2 is forwarded
                // with true. In both cases the row spins before the callback. Type 3 asks to add a
                // channel with its url. Any other type is ignored.
                switch (model.getItemType()) {
                    case 1:
                        if (model.canCancel && listener != null) {
                            internalView.setLoadingItem(position);
                            listener.onSelectPayChannel(model.id, false);
                        }
                        break;
                    case 2:
                        if (listener != null) {
                            internalView.setLoadingItem(position);
                            listener.onSelectPayChannel(model.id, true);
                        }
                        break;

                    case 3:
                        if (listener != null) {
                            listener.onAddPayChannel(model.id, model.url);
                        }
                        break;
                }
            }
        });
    }

    private void updateThird(UniversalViewModel viewModel) {
        final List<UniversalPayItemModel> thirdModels = UniversalViewModel.getThirdItems(viewModel.paychannelsModel);
        if (CheckNullUtil.checkListEmpty(thirdModels)) {
            thirdView.setVisibility(View.GONE);
            expandView.setVisibility(View.GONE);
            findViewById(R.id.universal_pay_method_line).setVisibility(View.GONE);
            return;
        }

        // Once expanded, every model is unhidden before the check, so refreshes keep the full
        // list.
        if (expanded) {
            for (UniversalPayItemModel model : thirdModels) {
                model.isHidden = false;
            }
        }

        // allHidden is true when at least one model is not hidden; for example, [hidden, shown]
        // lists the channels directly. When every model is hidden, only the more-methods row is
        // shown, and tapping it unhides all models and shows the list.
        if (allHidden(thirdModels)) {
            expandView.setVisibility(View.GONE);
            thirdView.setVisibility(View.VISIBLE);
            thirdView.setItems(thirdModels);
        } else {
            listener.trackEvent("payCard_morepamt_sw");
            expandView.setVisibility(View.VISIBLE);
            thirdView.setVisibility(View.GONE);
            expandView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.trackEvent("payCard_morepamt_ck");
                    expanded = true;
                    for (UniversalPayItemModel model : thirdModels) {
                        model.isHidden = false;
                    }
                    expandView.setVisibility(View.GONE);
                    thirdView.setVisibility(View.VISIBLE);
                    thirdView.setItems(thirdModels);
                }
            });
        }
        // The click listener is set in both branches, so a list revealed through the more-methods
        // row is clickable too. Type 1 needs canCancel, as for internal channels.
        thirdView.setItemListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position, UniversalPayItemModel model) {
                switch (model.getItemType()) {
                    case 1:
                        if (model.canCancel) {
                            thirdView.setLoadingItem(position);
                            listener.onSelectPayChannel(model.id, false);
                        }
                        break;
                    case 2:
                        if (listener != null) {
                            thirdView.setLoadingItem(position);
                            listener.onSelectPayChannel(model.id, true);
                        }
                        break;
                    case 3:
                        if (listener != null) {
                            listener.onAddPayChannel(model.id, model.url);
                        }
                        break;
                }
            }
        });
    }

    // returns true as soon as one item is not hidden
    private boolean allHidden(List<UniversalPayItemModel> thirdModels) {
        // hidden starts true and is cleared by any model whose isHidden is false. The loop checks
        // every item, and the negation is returned. So [true, false] gives true, while [true,
        // true] or an empty list gives false.
        boolean hidden = true;
        for (UniversalPayItemModel model : thirdModels) {
            if (!model.isHidden) {
                hidden = false;
            }
        }
        return !hidden;
    }

    private void updateJump(UniversalViewModel viewModel) {
        final List<UniversalViewModel.JumpItem> jumpItems = viewModel.mJumplistModel;
        // An empty or null list only hides the area. Old rows are cleared only when new ones are
        // built.
        if (jumpItems != null && jumpItems.size() != 0) {
            jumpLayout.setVisibility(View.VISIBLE);
            jumpLayout.removeAllViews();

            for (final UniversalViewModel.JumpItem jumpItem : jumpItems) {
                UniversalJumpItemView itemView = new UniversalJumpItemView(getContext());
                itemView.setName(jumpItem.name);
                // Only items with a url get a clickable description. A type-1 item also sends a
                // detail event when it is clicked.
                if (!TextUtils.isEmpty(jumpItem.url)) {
                    itemView.setDesc(jumpItem.desc, true);
                    itemView.setJumpClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (jumpItem.type == 1) {
                                listener.trackEvent("payCard_detail_sw");
                            }
                            listener.onJumpClick(jumpItem.url);
                        }
                    });
                }
                // The accessibility description is the row's text plus the jump hint string.
                itemView.setContentDescription(itemView.getText() + itemView.getContext().getString(R.string.contentDescription_jump));
                jumpLayout.addView(itemView);
                // The doubt exposure event is sent for each type-1 item on every update, not once.
                if (jumpItem.type == 1) {
                    listener.trackEvent("payCard_doubt_sw");
                }
            }
        } else {
            jumpLayout.setVisibility(View.GONE);
        }
    }

    // status 3: loading, 2: disabled, otherwise clickable
    private void updatePayButton(final UniversalViewModel viewModel) {
        // Without a pay model, the button keeps whatever state and text it had.
        if (viewModel.mPayModel == null) {
            return;
        }

        if (viewModel.mPayModel.status == 3) {
            showPayButtonLoading();
        } else if (viewModel.mPayModel.status == 2) {
            disablePayButton();
        } else {
            showPayButton();
            payButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPayClick();
                    }
                }
            });
        }

        // Under status 3 the button is GONE, so its text is not replaced while it is loading.
        if (payButton.getVisibility() == VISIBLE) {
            payButton.setText(viewModel.mPayModel.text);
        }
    }

    private void showPayButtonLoading() {
        payButton.setVisibility(GONE);
        payButtonLoading.setVisibility(VISIBLE);
        // The loading image's drawable must be an AnimationDrawable, or this cast throws.
        AnimationDrawable loadingDrawable = (AnimationDrawable) payButtonLoading.getDrawable();
        loadingDrawable.start();
        // Status 3 is recorded in the model, so an update with the same model keeps the spinner.
        if (viewModel != null && viewModel.mPayModel != null) {
            viewModel.mPayModel.status = 3;
        }
    }

    private void showPayButton() {
        payButtonLoading.setVisibility(GONE);
        payButton.setVisibility(VISIBLE);
        payButton.setEnabled(true);
        // Only the loading status 3 is reset to 1. A disabled status of 2 stays in the model even
        // though the button is enabled here.
        if (viewModel != null && viewModel.mPayModel != null && viewModel.mPayModel.status == 3) {
            viewModel.mPayModel.status = 1;
        }
    }

    private void showPaySuccess() {
        payButtonLoading.setVisibility(GONE);
        payButton.setVisibility(VISIBLE);
        // Only the text changes. The button's enabled state and click listener stay as they were.
        payButton.setText(R.string.universal_pay_success);
    }

    private void disablePayButton() {
        payButtonLoading.setVisibility(GONE);
        payButton.setVisibility(VISIBLE);
        payButton.setEnabled(false);
    }

    @Override
    public void setStateListener(PayActionListener payActionListener) {
        this.listener = payActionListener;
    }

    @Override
    public void setBillEventListener(BillListener listener) {
        // The null checks cover a layout that lacks these child views. Without them, the listener
        // is dropped.
        if (billView != null) {
            billView.setBillListener(listener);
        }
    }

    @Override
    public void setActionListener(GoodsListener listener) {
        if (goodsView != null) {
            goodsView.setListener(listener);
        }
    }

    @Override
    public IUniversalPayView.Action getLastAction() {
        return lastAction;
    }

    @Override
    public BillView getBillView() {
        return billView;
    }

    @Override
    public View getView() {
        return this;
    }
}
