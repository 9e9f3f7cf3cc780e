/*
 * Shows a prepay or guarantee sheet and turns the host's loading, error, success and content
 * callbacks into visible states. It forwards clicks on its buttons, protocol link and pay-method
 * rows to a PrepayActionListener. update() rebuilds the title, fee rows, platform and pay-method
 * lists and both buttons from a UniversalViewModel. The model is kept so later toggles and
 * button-state changes can write back into it and re-render. The shared currentAction flag is set
 * by showLoading(). It later decides whether errors, success text and button clicks are treated as
 * guarantee or payment.
 */
package com.didi.universal.pay.onecar.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.didi.sdk.util.FastClickUtil;
import com.didi.sdk.util.ResourcesHelper;
import com.didi.sdk.view.dialog.ProgressDialogFragment;
import com.didi.universal.pay.biz.model.ErrorMessage;
import com.didi.universal.pay.biz.model.UniversalPayItemModel;
import com.didi.universal.pay.biz.model.UniversalViewModel;
import com.didi.universal.pay.biz.ui.IUniversalPayView;
import com.didi.universal.pay.onecar.R;
import com.didi.universal.pay.onecar.view.interfaces.PrepayBase;
import com.didi.universal.pay.onecar.view.interfaces.ItemClickListener;
import com.didi.universal.pay.onecar.view.interfaces.PrepayActionListener;

import java.util.List;

public class UniversalPrepayView extends UniversalPaymentBaseLinearLayout implements View.OnClickListener,
        PrepayBase {
    private LinearLayout bizView;
    private TextView titleView;
    private TextView subtitleView;
    private LinearLayout feeCouponList;
    private UniversalPayMethodView platformMethodView;
    private UniversalPayMethodView payMethodView;
    private ImageView payMethodLine;
    private TextView payListMoreView;
    private PrepayActionListener actionListener;
    private TextView payBtn;
    private TextView secondBtn;
    private LinearLayout guarantyErrorLayout;
    private ImageView btnLoadingIcon;
    private LinearLayout loadingLayout;
    private TextView loadingText;
    private ImageView loadingIcon;
    private LinearLayout protocolLayout;
    private ImageView protocolSwitch;
    /**
     * Created on first use by showErrorDialog and reused for later errors.
     */
    private PayErrorDialog errorDialog;
    /**
     * 点击更多按钮后置为true, 之后刷新时不再隐藏支付方式
     */
    private boolean showAllPayMethods;
    /**
     * 记录状态paychannels, 用于重新初始化 对应的View
     */
    private UniversalViewModel viewModel;
    /**
     * Created lazily by showQueryLoading and reused; shown through fragmentManager, so it needs a
     * host FragmentManager.
     */
    private ProgressDialogFragment queryLoadingDialog;

    /** 2: 担保信息, 1: 支付信息 */
    private int currentAction = 1;

    /**
     * Kept for building the error dialog and reading the query-loading string.
     */
    private Context context;
    private FragmentManager fragmentManager;

    /**
     * Both arguments are needed: context for dialogs and resources, fragmentManager for showing
     * the query-loading fragment; views are wired immediately.
     */
    public UniversalPrepayView(Context context, FragmentManager fragmentManager) {
        super(context, null);
        this.context = context;
        this.fragmentManager = fragmentManager;
        initViews();
    }

    /**
     * Inflates the layout into this view and caches every child used later. The protocol switch
     * starts selected, so pay-method rows and the pay button respond before the user touches it.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.universal_prepay_layout, this);
        bizView = ((LinearLayout) findViewById(R.id.universal_prepay_biz_view));
        findViewById(R.id.universal_prepay_close).setOnClickListener(this);
        titleView = ((TextView) findViewById(R.id.universal_prepay_title));
        subtitleView = ((TextView) findViewById(R.id.universal_prepay_subtitle));

        feeCouponList = ((LinearLayout) findViewById(R.id.universal_prepay_fee_coupon_list));
        platformMethodView = ((UniversalPayMethodView) findViewById(R.id.universal_prepay_platform_method));
        payMethodView = ((UniversalPayMethodView) findViewById(R.id.universal_prepay_pay_method));
        payMethodLine = (ImageView) findViewById(R.id.universal_prepay_pay_method_line);
        payListMoreView = ((TextView) findViewById(R.id.universal_prepay_pay_list_more));
        payBtn = (TextView) findViewById(R.id.universal_prepay_btn);
        secondBtn = findViewById(R.id.universal_second_btn);
        guarantyErrorLayout = (LinearLayout) findViewById(R.id.universal_guaranty_error_layout);
        btnLoadingIcon = (ImageView) findViewById(R.id.universal_prepay_btn_loading);
        loadingLayout = (LinearLayout) findViewById(R.id.universal_prepay_loading);
        loadingText = (TextView) findViewById(R.id.universal_prepay_loading_text);
        loadingIcon = ((ImageView) findViewById(R.id.universal_prepay_loading_icon));
        findViewById(R.id.universal_prepay_protocol_url).setOnClickListener(this);
        protocolLayout = ((LinearLayout) findViewById(R.id.universal_prepay_protocol_ll));
        protocolSwitch = ((ImageView) findViewById(R.id.universal_prepay_protocol_switch));
        protocolSwitch.setOnClickListener(this);
        protocolSwitch.setSelected(true);
        payBtn.setOnClickListener(this);
        secondBtn.setOnClickListener(this);
    }

    /**
     * Any loading first hides a leftover guarantee error. Only GET_GUARANTY_INFO switches the view
     * into guarantee mode (2); every other action resets it to payment mode (1). Info fetches use
     * the full-screen spinner, a pay-button click swaps the button for its loading icon, and any
     * other action shows the modal query dialog.
     */
    @Override
    public void showLoading(IUniversalPayView.Action action, String msg) {
        guarantyErrorLayout.setVisibility(View.GONE);
        currentAction = action == IUniversalPayView.Action.GET_GUARANTY_INFO ? 2 : 1;
        if (action == IUniversalPayView.Action.GET_PAY_INFO
                || action == IUniversalPayView.Action.GET_GUARANTY_INFO) {
            showLoadingWithText(msg);
        } else if (action == IUniversalPayView.Action.CLICK_PAY_BTN) {
            showPayBtnLoading();
        } else {
            showQueryLoading();
        }
    }

    /**
     * hideLoading() makes bizView visible again, so bizView must be hidden after it. In guarantee
     * mode the error is drawn inline in the sheet; in payment mode it appears in a centered
     * dialog.
     */
    @Override
    public void showError(ErrorMessage errorMessage) {
        hideLoading();
        dismissQueryLoading();
        bizView.setVisibility(GONE);

        if (currentAction == 2) {
            showGuarantyError(errorMessage);
        } else {
            showErrorDialog(errorMessage);
        }
    }

    /**
     * Clears the inline guarantee error and switches the pay button to its success text for the
     * current mode.
     */
    @Override
    public void showSuccess() {
        guarantyErrorLayout.setVisibility(View.GONE);
        showSuccessState();
    }

    /**
     * Ends every loading form at once: spinner, query dialog and button loading. It returns the
     * pay button to its enabled normal state.
     */
    @Override
    public void showContent() {
        guarantyErrorLayout.setVisibility(View.GONE);
        hideLoading();
        dismissQueryLoading();
        showPayBtnNormal();
        if (queryLoadingDialog != null && queryLoadingDialog.isAdded()) {
            queryLoadingDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * The model is stored even when null. A null model then makes toggleProtocolSwitch only flip
     * the switch without re-rendering. In guarantee mode the protocol row becomes INVISIBLE, which
     * keeps its space, while the divider is removed entirely. Button text is set last, after the
     * lists are bound.
     */
    @Override
    public void update(UniversalViewModel model) {
        this.viewModel = model;
        if (model == null) {
            return;
        }
        protocolLayout.setVisibility(model.isGuarantyView ? INVISIBLE : VISIBLE);
        payMethodLine.setVisibility(model.isGuarantyView ? GONE : VISIBLE);
        setTitleAndSubtitle(model.title, model.subTitle);
        bindFeeList(model);
        bindPlatformMethods(model);
        bindPayMethods(model);
        setPayBtnText(model.mPayModel);
        setSecondBtnText(model.mPayModelSecond);
    }


    /**
     * Until this is called, onClick ignores every click.
     */
    @Override
    public void setActionListener(PrepayActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Disabling the view turns on the base class's intercept flag through setIntercept, and
     * enabling turns it off.
     */
    @Override
    public void setViewEnabled(boolean isEnabled) {
        setIntercept(!isEnabled);
    }

    /**
     * Falls back to the prepay title when the title is null, empty, or equal to the generic
     * universal_title string. The subtitle falls back to the prepay description when it is null or
     * empty.
     */
    private void setTitleAndSubtitle(CharSequence title, CharSequence subtitle) {
        if (title == null || TextUtils.isEmpty(title.toString())
                || TextUtils.equals(title, getResources().getString(R.string.universal_title))) {
            title = getResources().getString(R.string.universal_prepay_title);
        }
        if (subtitle == null || TextUtils.isEmpty(subtitle.toString())) {
            subtitle = getResources().getString(R.string.universal_prepay_description);
        }
        titleView.setText(title);
        subtitleView.setText(subtitle);
    }

    /**
     * Rapid repeated taps are dropped by FastClickUtil before any dispatch. For the main and
     * second buttons, currentAction picks the guarantee callbacks (2) or the payment callbacks
     * (1).
     */
    @Override
    public void onClick(View v) {
        if (FastClickUtil.isFastClick() || actionListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.universal_prepay_close) {
            actionListener.onCloseClick();
        } else if (id == R.id.universal_prepay_btn) {
            if (currentAction == 2) {
                actionListener.onGuarantyClick();
            } else {
                actionListener.onPayClick();
            }
        } else if (id == R.id.universal_prepay_protocol_switch) {
            // The switch toggles locally; toggleProtocolSwitch then changes the pay button through
            // the model.
            toggleProtocolSwitch();
        } else if (id == R.id.universal_prepay_protocol_url) {
            actionListener.trackEvent("prepayment_agreement_ck");
            actionListener.onProtocolClick();
        } else if (id == R.id.universal_second_btn) {
            if (currentAction == 2) {
                actionListener.onGuarantySecondBtnClick();
            } else {
                actionListener.onSecondBtnClick();
            }
        }
    }

    /**
     * Replaces any earlier failure view, so repeated errors show only the latest message.
     */
    private void showGuarantyError(ErrorMessage errorMessage) {
        guarantyErrorLayout.setVisibility(View.VISIBLE);
        guarantyErrorLayout.removeAllViews();
        UniversalFailStateView failStateView = new UniversalFailStateView(getContext());
        failStateView.setupView(errorMessage);
        guarantyErrorLayout.addView(failStateView);
    }

    /**
     * The text is updated on every call. The rotation starts only when the spinner is not yet
     * visible, so repeated calls do not restart it. The animation turns 0 to 359 degrees around
     * the icon's center every 1500 ms, repeating without end (-1).
     */
    private void showLoadingWithText(String text) {
        bizView.setVisibility(GONE);
        loadingText.setText(text);
        if (loadingLayout.getVisibility() != VISIBLE) {
            RotateAnimation ra = new RotateAnimation(0f, 359f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            ra.setDuration(1500L);
            ra.setRepeatCount(-1);
            ra.setFillAfter(true);
            ra.setInterpolator(new LinearInterpolator());
            loadingIcon.startAnimation(ra);
            loadingLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Always makes bizView visible. Callers that want the content hidden, such as showError, must
     * hide it afterwards.
     */
    private void hideLoading() {
        loadingLayout.clearAnimation();
        loadingLayout.setVisibility(GONE);
        bizView.setVisibility(VISIBLE);
    }

    /**
     * The isAdded() check stops a second show() while the fragment is already attached.
     */
    private void showQueryLoading() {
        if (queryLoadingDialog == null) {
            queryLoadingDialog = new ProgressDialogFragment();
            String content = ResourcesHelper.getString(context, R.string.universal_prepay_queryloading);
            queryLoadingDialog.setContent(content, false);
        }
        if (!queryLoadingDialog.isAdded()) {
            queryLoadingDialog.show(fragmentManager, "");
        }
    }

    /**
     * dismissAllowingStateLoss lets this run even after the host has saved its state.
     */
    private void dismissQueryLoading() {
        if (queryLoadingDialog != null && queryLoadingDialog.isAdded()) {
            queryLoadingDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * The second button appears only when its model has non-empty text; otherwise it is removed
     * from the layout.
     */
    private void setSecondBtnText(UniversalViewModel.PayModel payModel) {
        if (payModel == null || TextUtils.isEmpty(payModel.text)) {
            secondBtn.setVisibility(GONE);
            return;
        }
        secondBtn.setVisibility(VISIBLE);
        secondBtn.setText(payModel.text);
    }

    /**
     * State 1 enables the button, 2 disables it, and 3 swaps it for the loading icon. Other
     * values, or a null model, leave the button as it is. The text is set only while the button is
     * visible, so during loading (state 3) the text is not changed.
     */
    private void setPayBtnText(UniversalViewModel.PayModel payModel) {
        if (payModel == null) {
            return;
        }
        if (payModel.state == 1) {
            showPayBtnNormal();
        } else if (payModel.state == 2) {
            showPayBtnDisabled();
        } else if (payModel.state == 3) {
            showPayBtnLoading();
        }
        if (payBtn.getVisibility() == VISIBLE) {
            payBtn.setText(payModel.text);
        }
    }

    /**
     * Fee rows are rebuilt from scratch on each update. Only items with a non-empty detailUrl are
     * marked clickable and report feeType, feeName and detailUrl when tapped.
     */
    private void bindFeeList(UniversalViewModel model) {
        feeCouponList.removeAllViews();
        List<UniversalViewModel.TotalFeeItem> totalFeeItems = model.mTotalFeeList;
        if (totalFeeItems == null || totalFeeItems.size() == 0) {
            feeCouponList.setVisibility(GONE);
            return;
        }
        feeCouponList.setVisibility(VISIBLE);
        for (final UniversalViewModel.TotalFeeItem feeItem : totalFeeItems) {
            UniversalTopAreaView universalTopAreaView = new UniversalTopAreaView(getContext());
            if (!TextUtils.isEmpty(feeItem.detailUrl)) {
                universalTopAreaView.setContent(feeItem.title, feeItem.value, feeItem.subTitle, feeItem.valueDesc,
                        feeItem.tip, true, "", feeItem.extra);
                universalTopAreaView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onFeeItemClick(feeItem.feeType, feeItem.feeName, feeItem.detailUrl);
                    }
                });
            } else {
                universalTopAreaView.setContent(feeItem.title, feeItem.value, feeItem.subTitle, feeItem.valueDesc,
                        feeItem.tip, false, "", feeItem.extra);
            }
            feeCouponList.addView(universalTopAreaView);
        }
    }

    /**
     * A new click listener is attached on every update. Taps are ignored while the protocol switch
     * is off. Status 1 (a selected item) deselects only when canCancel is set, passing false.
     * Status 2 selects and passes true. Status 3 opens enterprise pay with the item URL. The row
     * shows a loading marker before the change is reported.
     */
    private void bindPlatformMethods(UniversalViewModel model) {
        List<UniversalPayItemModel> platformMethods = UniversalViewModel.filterPlatformItems(model.paychannelsModel);
        if (platformMethods == null || platformMethods.size() == 0) {
            platformMethodView.setVisibility(GONE);
            return;
        }
        platformMethodView.setVisibility(VISIBLE);
        platformMethodView.setData(platformMethods);
        platformMethodView.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int pos, UniversalPayItemModel item) {
                if (!protocolSwitch.isSelected()) {
                    return;
                }
                int status = item.getStatus();
                switch (status) {
                    case 1:
                        if (!item.canCancel) {
                            break;
                        }
                        platformMethodView.setLoadingItem(pos);
                        actionListener.onPayMethodChanged(item.id, false);
                        break;

                    case 2:
                        if (actionListener != null) {
                            platformMethodView.setLoadingItem(pos);
                            actionListener.onPayMethodChanged(item.id, true);
                        }
                        break;

                    case 3:
                        if (actionListener != null) {
                            actionListener.onEnterprisePay(item.id, item.url);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Once the user has pressed the more button, showAllPayMethods clears isHidden on the freshly
     * filtered items. This keeps every method visible across later updates.
     */
    private void bindPayMethods(UniversalViewModel model) {
        List<UniversalPayItemModel> paychannels = model.paychannelsModel;
        final List<UniversalPayItemModel> payMethods = UniversalViewModel.filterPayItems(paychannels);
        if (payMethods == null || payMethods.size() == 0) {
            payMethodView.setVisibility(GONE);
            payListMoreView.setVisibility(GONE);
            return;
        }
        if (showAllPayMethods) {
            for (UniversalPayItemModel payItem : payMethods) {
                payItem.isHidden = false;
            }
        }
        payMethodView.setVisibility(VISIBLE);
        // The data is first set to the full channel list, then the click handler is bound. The
        // data is then replaced by the filtered pay items, and that list drives hasHiddenItems.
        payMethodView.setData(paychannels);
        bindPayMethodClicks(payMethodView, model.isGuarantyView);
        payMethodView.setData(payMethods);
        if (payMethodView.hasHiddenItems()) {
            payListMoreView.setVisibility(VISIBLE);
            // Expanding clears isHidden on the same list object captured here. It re-renders and
            // records the choice so later updates stay expanded.
            payListMoreView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    payListMoreView.setVisibility(GONE);
                    for (UniversalPayItemModel payItem : payMethods) {
                        payItem.isHidden = false;
                    }
                    payMethodView.setData(payMethods);
                    showAllPayMethods = true;
                }
            });
        } else {
            payListMoreView.setVisibility(GONE);
        }
    }

    /**
     * In guarantee mode the protocol switch is not checked. Status 1 (only with canCancel) and
     * status 2 both report onGuarantyChanged, and status 3 is ignored. In payment mode the rules
     * match the platform list: pay-method change with false or true, or enterprise pay.
     */
    private void bindPayMethodClicks(final UniversalPayMethodView methodView, boolean isGuaranty) {
        ItemClickListener clickListener;
        if (isGuaranty) {
            clickListener = new ItemClickListener() {
                @Override
                public void onItemClick(int pos, UniversalPayItemModel item) {
                    int status = item.getStatus();
                    switch (status) {
                        case 1:
                            if (!item.canCancel) {
                                break;
                            }
                            methodView.setLoadingItem(pos);
                            actionListener.onGuarantyChanged(item.id);
                            break;

                        case 2:
                            if (actionListener != null) {
                                methodView.setLoadingItem(pos);
                                actionListener.onGuarantyChanged(item.id);
                            }
                            break;

                        default:
                            break;
                    }
                }
            };
        } else {
            clickListener = new ItemClickListener() {
                @Override
                public void onItemClick(int pos, UniversalPayItemModel item) {
                    if (!protocolSwitch.isSelected()) {
                        return;
                    }
                    int status = item.getStatus();
                    switch (status) {
                        case 1:
                            if (!item.canCancel) {
                                break;
                            }
                            methodView.setLoadingItem(pos);
                            actionListener.onPayMethodChanged(item.id, false);
                            break;

                        case 2:
                            if (actionListener != null) {
                                methodView.setLoadingItem(pos);
                                actionListener.onPayMethodChanged(item.id, true);
                            }
                            break;

                        case 3:
                            if (actionListener != null) {
                                actionListener.onEnterprisePay(item.id, item.url);
                            }
                            break;
                    }
                }
            };
        }
        methodView.setItemClickListener(clickListener);
    }

    /**
     * When a model is held, a selected switch sets the pay state to 1 (enabled) and an unselected
     * one sets it to 2 (disabled). The full update() that follows re-renders the button through
     * setPayBtnText. For example, turning the switch off leads to state 2, then
     * showPayBtnDisabled.
     */
    private void toggleProtocolSwitch() {
        protocolSwitch.setSelected(!protocolSwitch.isSelected());
        if (viewModel == null || viewModel.mPayModel == null || viewModel.paychannelsModel == null) {
            return;
        }
        if (protocolSwitch.isSelected()) {
            viewModel.mPayModel.state = 1;
        } else {
            viewModel.mPayModel.state = 2;
        }
        update(viewModel);
    }

    /**
     * The dialog is built once at 80% of the screen width; on a 1080-pixel-wide display that is
     * 864 pixels. If it is already showing, a new error is not applied and the first message
     * stays.
     */
    private void showErrorDialog(ErrorMessage err) {
        if (errorDialog == null) {
            errorDialog = new PayErrorDialog(context, R.style.Translucent_NoTitle_Dialog);
            Window dialogWindow = errorDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager windowManager = errorDialog.getWindow().getWindowManager();
            DisplayMetrics dm = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(dm);
            lp.width = (int) (dm.widthPixels * 0.8);
            dialogWindow.setAttributes(lp);
        }
        if (errorDialog.isShowing()) {
            return;
        }
        errorDialog.setErrorMessage(err);
        errorDialog.show();
    }

    /**
     * Writing state 3 into the model keeps the loading icon in place if update() runs again during
     * payment. The icon's drawable must be an AnimationDrawable, or the cast fails.
     */
    private void showPayBtnLoading() {
        payBtn.setVisibility(GONE);
        btnLoadingIcon.setVisibility(VISIBLE);
        ((AnimationDrawable) btnLoadingIcon.getDrawable()).start();
        if (viewModel != null && viewModel.mPayModel != null) {
            viewModel.mPayModel.state = 3;
        }
    }

    /**
     * Only a loading state (3) is turned back into 1. A disabled state (2) set by the protocol
     * switch stays in the model even though the button itself is enabled here.
     */
    private void showPayBtnNormal() {
        btnLoadingIcon.setVisibility(GONE);
        payBtn.setVisibility(VISIBLE);
        payBtn.setEnabled(true);
        if (viewModel != null && viewModel.mPayModel != null
                && viewModel.mPayModel.state == 3) {
            viewModel.mPayModel.state = 1;
        }
    }

    /**
     * Only the view changes here; the model state is left unchanged.
     */
    private void showPayBtnDisabled() {
        btnLoadingIcon.setVisibility(GONE);
        payBtn.setVisibility(VISIBLE);
        payBtn.setEnabled(false);
    }

    /**
     * Hides the loading icon and shows the button with the success text for guarantee (2) or
     * payment (1) mode.
     */
    private void showSuccessState() {
        btnLoadingIcon.setVisibility(GONE);
        payBtn.setVisibility(VISIBLE);
        if (currentAction == 2) {
            payBtn.setText(R.string.universal_guaranty_success);
        } else {
            payBtn.setText(R.string.universal_pay_success);
        }
    }

    /**
     * The host adds this object itself as its view.
     */
    @Override
    public View getView() {
        return this;
    }
}
