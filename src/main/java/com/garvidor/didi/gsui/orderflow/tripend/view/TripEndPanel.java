/*
 * Builds and fills the trip-end screen for a finished order, acting as the view side of a
 * presenter contract that it drives through TripEndActions. The presenter must be set first,
 * because inflateLayout inflates the detail layout into the given container and then calls
 * presenter.start(). initRatingViews must run before bindDetail and bindArchives, since it creates
 * the header and footer views that the rating component hosts and that those methods fill. Bottom
 * buttons are picked from the model's scene and order flags, and each click goes back to the
 * presenter. A payment result arriving as an Intent re-binds the header, archives and offline-pay
 * prompt from the updated order detail.
 */
package com.garvidor.didi.gsui.orderflow.tripend.view;

import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.sdk.rating.DIdiRatingApiFactory;
import com.didi.sdk.rating.Entrance.entity.MultiRatingData;
import com.didi.sdk.rating.IDidiRatingApi;
import com.didi.sdk.rating.view.RatingRedPacketView;
import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.driver.broadorder.util.BroadOrderConfig;
import com.didichuxing.driver.orderflow.OrderServingClient;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.orderflow.tripend.helper.TripEndOrderHelper;
import com.didichuxing.driver.orderflow.tripend.pojo.FeeDetail;
import com.didichuxing.driver.orderflow.tripend.pojo.FeeDetailChildren;
import com.didichuxing.driver.orderflow.tripend.pojo.OrderDetail;
import com.didichuxing.driver.orderflow.tripend.pojo.TripEndDetail;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.widget.dialog.ConfirmDialog;
import com.didichuxing.driver.sdk.widget.dialog.DialogActionListener;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.gsui.base.RawActivity;
import com.garvidor.didi.gsui.broadorder.ordercard.view.TagFlowLayout;
import com.garvidor.didi.gsui.orderflow.orderrunning.orderbill.util.DecimalUtils;
import com.garvidor.didi.gsui.orderflow.tripend.TripEndTextHelper;
import com.garvidor.didi.gsui.orderflow.tripend.TripEndContract.TripEndActions;
import com.garvidor.didi.gsui.orderflow.tripend.TripEndContract.TripEndCallbacks;
import com.garvidor.didi.gsui.orderflow.tripend.widget2.BottomButtonsView;
import com.garvidor.didi.util.ApiUrlConfig;
import com.garvidor.didi.util.OmegaEventTracker;
import com.garvidor.didi.util.ScreenUtil;
import com.garvidor.didi.util.ToastUtil2;
import com.garvidor.didi.util.WebUtils;

import java.util.List;

/**
 * 订单结束界面
 */
public class TripEndPanel implements TripEndCallbacks {

    /**
     * Host activity, used for inflating views, for the fragment manager handed to the rating API,
     * and for resources and strings.
     */
    private TripEndActivity activity;

    /**
     * Set through bindPresenter or setPresenter; it must be non-null before inflateLayout, because
     * that method calls presenter.start().
     */
    private TripEndActions presenter;

    /**
     * Created when the panel is constructed; initRatingViews attaches it to the evaluate_view
     * container and gives it the header and footer.
     */
    private IDidiRatingApi ratingApi = DIdiRatingApiFactory.create();

    /**
     * Null until initRatingViews runs; bindDetail checks this, logs and returns early, so binding
     * before init shows nothing.
     */
    private View headerView;

    private View footerView;

    /**
     * Found inside the footer; bindArchives shows or hides it, so it needs initRatingViews to have
     * run first.
     */
    private LinearLayout archivesContainer;

    /**
     * Looked up in inflateLayout; updateButtonStyle and the show*Button helpers need it, so they
     * work only after inflation.
     */
    private BottomButtonsView bottomButtons;

    /**
     * Header text that offers switching to offline payment; bindOfflinePaymentTips skips its work
     * while this is still null.
     */
    private TextView offlinePaymentView;

    /**
     * Sent as the oid query parameter when the cost detail web page opens; it comes only from
     * setOrderId.
     */
    private String orderId;

    /**
     * Kept so refresh can empty it and showClearDestRemind can find the remind view inside the
     * inflated layout.
     */
    private ViewGroup container;

    /**
     * Remembered from the last bindDetail call so handleResult can re-bind with the same thank-fee
     * setting.
     */
    private boolean showThankFee;

    /**
     * Only stores the activity; every view is built later, by inflateLayout and initRatingViews.
     */
    public TripEndPanel(TripEndActivity activity) {
        this.activity = activity;
    }

    @Override
    public void bindPresenter(Object presenter) {
        // The cast throws ClassCastException if the object does not implement TripEndActions.
        setPresenter((TripEndActions) presenter);
    }

    public void setPresenter(TripEndActions presenter) {
        this.presenter = presenter;
    }

    /**
     * Sets up the rating area and inflates the header and footer that every later bind fills.
     */
    public void initRatingViews(MultiRatingData tags) {
        ratingApi.init(activity.getSupportFragmentManager(), R.id.evaluate_view, tags);

        // Inflated with a null parent, so the views carry no layout params from a parent.
        headerView = LayoutInflater.from(activity).inflate(R.layout.view_trip_end_header, null);
        footerView = LayoutInflater.from(activity).inflate(R.layout.view_trip_end_footer, null);

        // The footer is wrapped in a LinearLayout with full-width, wrap-height params before it
        // goes to the rating API.
        LinearLayout footerContainer = new LinearLayout(getActivity());
        footerContainer.addView(footerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ratingApi.setHeaderView(headerView);
        ratingApi.setFooterView(footerContainer);

        // These lookups need the inflations above; bindOfflinePaymentTips and bindArchives read
        // the fields set here.
        offlinePaymentView = (TextView) headerView.findViewById(R.id.pay_offline_view);
        archivesContainer = (LinearLayout) footerView.findViewById(R.id.ll_trip_end_footer_archives_container);
    }

    /**
     * A null model resets the style to 0. Otherwise resolveButtonStyle both installs the button
     * listeners and returns the style value. It reads presenter.getModel(), not the argument.
     */
    public void updateButtonStyle(TripEndDetail model) {
        if (model != null) {
            bottomButtons.setStyle(resolveButtonStyle());
        } else {
            bottomButtons.setStyle(0);
        }
    }

    /**
     * Worked cases: scene 1 or 2 with a prospect or falcon order gives one action button and 2.
     * For scene 2 otherwise, a non-empty serial order id gives next plus countdown and 2. A simple
     * flow with an available order gives next and 2, and a simple flow without one gives
     * done/discard and 3. A non-simple flow gives tracked done/discard and 3. Any other scene,
     * scene 1 without those flags included, installs nothing and returns 0.
     */
    private int resolveButtonStyle() {
        int type = presenter.getModel().getScene();

        // Checked before the switch, so prospect and falcon flags win over the serial-order and
        // flow checks below.
        if (isSpecialStatus(type)) {
            showOfflineActionButton();
            return 2;
        }

        switch (type) {
            case 2:
                // A pending serial order id makes the right button skip the countdown rather than
                // finish the order.
                if (!StringUtils.isEmpty(BroadOrderConfig.getInstance().getSerialOrderId())) {
                    showNextAndContinue();
                    return 2;
                }

                // Only simple-flow orders branch on availability; the non-simple path always
                // offers done and discard.
                if (presenter.getModel().getOrder().isSimpleFlow()) {
                    if (presenter.getModel().isOrderAvailable()) {
                        showNextButton();
                        return 2;
                    }

                    showDoneAndDiscardSimple();
                    return 3;

                } else {
                    showDoneAndDiscardButtons();
                    return 3;
                }
        }
        return 0;
    }

    /**
     * Right button continues to the next step and left button cancels the trip. Each logs its
     * analytics event after the presenter call.
     */
    private void showDoneAndDiscardButtons() {
        bottomButtons.setRightButton(R.string.trip_end_order_done, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.continueOrder();
                OmegaEventTracker.trackEndConfirmClick();
            }
        });

        bottomButtons.setLeftButton(R.string.trip_end_order_discard, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.cancelTrip();
                OmegaEventTracker.trackEndEndClick();
            }
        });
    }

    /**
     * Sets only the right button, for a simple-flow order that is still available.
     */
    private void showNextButton() {
        bottomButtons.setRightButton(R.string.trip_end_order_next, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.continueOrder();
            }
        });
    }

    /**
     * Same pair of actions as showDoneAndDiscardButtons, but without analytics events; the
     * simple-flow path uses it.
     */
    private void showDoneAndDiscardSimple() {
        bottomButtons.setRightButton(R.string.trip_end_order_done, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.continueOrder();
            }
        });

        bottomButtons.setLeftButton(R.string.trip_end_order_discard, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.cancelTrip();
            }
        });
    }

    /**
     * The countdown starts as soon as the button is set up, so it runs while the screen shows.
     * Tapping the button skips the rest of it.
     */
    private void showNextAndContinue() {
        bottomButtons.setRightButton(R.string.trip_end_order_next, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.skipCountdown();
            }
        });

        presenter.startCountdown();
    }

    /**
     * One right button whose label depends on the order type; tapping it asks the presenter to
     * open the detail.
     */
    private void showOfflineActionButton() {
        bottomButtons.setRightButton(pickActionLabel(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openDetail();
            }
        });
    }

    private int pickActionLabel() {
        // Falcon is checked first, so an order that is both falcon and prospect gets the falcon
        // label.
        if (presenter.getModel().getOrder().isFalcon()) {
            return R.string.trip_end_order_falcon;
        }
        return R.string.trip_end_order_prospect;
    }

    /**
     * True only for scene 1 or 2 when the order is prospect or falcon; other scenes never count as
     * special.
     */
    private boolean isSpecialStatus(int type) {
        return (2 == type || 1 == type) &&
                (presenter.getModel().getOrder().isProspect() || presenter.getModel().getOrder().isFalcon());
    }

    public RawActivity getActivity() {
        return activity;
    }

    /**
     * Inflation attaches the layout to the container, so bottom_btns is found through the
     * container. presenter.start() comes last, so bottomButtons is already assigned when start
     * runs.
     */
    public void inflateLayout(LayoutInflater inflater, ViewGroup container) {
        this.container = container;
        inflater.inflate(R.layout.layout_trip_end_detail, container, true);

        bottomButtons = (BottomButtonsView) this.container.findViewById(R.id.bottom_btns);

        presenter.start();
    }

    @Override
    public void refresh() {
        // Clears the inflated views and stops the presenter. It does not inflate again, so
        // inflateLayout has to run again before buttons can be styled.
        if (container != null) {
            container.removeAllViews();
        }
        presenter.stop();
    }

    ////////// detail ///////////

    private boolean isOfflinePay(OrderDetail detail) {
        // Only the value 1 means offline pay; any other value counts as online.
        return detail.isOfflinePay == 1;
    }

    /**
     * Fills the header from an order detail. The frozen message takes priority over the
     * offline-pay and payment-status texts, and the cost area goes through several hide rules in
     * turn.
     */
    public void bindDetail(OrderDetail detail, boolean showThankFee) {
        this.showThankFee = showThankFee;
        if (headerView == null) {
            Logger.getInstance().log("[trip_end][setHeaderView] NULL");
            return;
        }

        TripEndTextHelper helper = new TripEndTextHelper();

        boolean hasFrozenMsg;
        TextView frozenTxt = (TextView) headerView.findViewById(R.id.trip_end_frozen_msg_txt);
        // An empty or null freeze message counts as not frozen.
        hasFrozenMsg = !TextUtils.isEmpty(detail.freeze_msg);
        if (hasFrozenMsg) {
            frozenTxt.setText(detail.freeze_msg);
            frozenTxt.setVisibility(View.VISIBLE);
        } else {
            frozenTxt.setVisibility(View.GONE);
        }

        
		// The cash-pay hint shows only for an offline-pay order that is not frozen. An empty
		// server message falls back to the default offline-pay string.
		TextView cashPayTxt = (TextView) headerView.findViewById(R.id.trip_end_cash_pay_txt);
		boolean isOfflinePay =  isOfflinePay(detail);
		if(!hasFrozenMsg && isOfflinePay){

			String oflPayMsg = TextUtils.isEmpty(detail.offline_pay_msg) ? getActivity().getString(R.string.txt_offline_pay_info) : detail.offline_pay_msg;
			cashPayTxt.setText(oflPayMsg);
			cashPayTxt.setVisibility(View.VISIBLE);
			
		}else{
			cashPayTxt.setVisibility(View.GONE);
		}
		
        
        // Three cases for the status badge: frozen shows the frozen text with background level 0,
        // offline pay hides the badge, and any other case shows the payment text with the
        // background level set to detail.isPay.
        TextView statsTxt = (TextView) headerView.findViewById(R.id.txt_pay_status);
        if (hasFrozenMsg) {
            statsTxt.setText(AppContextHolder.getApplication().getText(R.string.trip_end_order_frozen));
            statsTxt.getBackground().setLevel(0);
            statsTxt.setVisibility(View.VISIBLE);
        
        } else if (isOfflinePay) {
            statsTxt.setVisibility(View.GONE);
        
        } else {
            statsTxt.setText(helper.getPayText(detail));
            statsTxt.getBackground().setLevel(detail.isPay);
            statsTxt.setVisibility(View.VISIBLE);
        }

        // The delay text is always set; whether it shows is decided by the hasPaidFee check below.
        View layoutDelay = headerView.findViewById(R.id.layout_delay);
        ((TextView) layoutDelay.findViewById(R.id.delay_text)).setText(detail.paidFeeTxt);

        View layoutCost = headerView.findViewById(R.id.layout_cost);
        TextView txtCost = (TextView) layoutCost.findViewById(R.id.txt_cost_value);
        
        TextView txtCostUnit = (TextView) layoutCost.findViewById(R.id.txt_cost_unit);
        txtCost.setText(detail.totalFee);

        // The listener reads the cost detail when tapped, not now, so it sees the model's state at
        // click time.
        layoutCost.setOnClickListener(createCostClickListener());

        // Paid-fee orders show the delay layout in place of the total cost, and the two are never
        // both visible here.
        if (helper.hasPaidFee(detail)) {
            layoutDelay.setVisibility(View.VISIBLE);
            layoutCost.setVisibility(View.GONE);
        } else {
            layoutDelay.setVisibility(View.GONE);
            layoutCost.setVisibility(View.VISIBLE);
        }

        // Later rules can only hide the cost. A total that parses to 0, such as "0.00", hides it
        // even when the check above chose it.
        if (DecimalUtils.parseDouble(detail.totalFee) == 0) {
            layoutCost.setVisibility(View.GONE);
        }

        // An offline-pay order also hides the cost unless the current serving order reports a
        // guarantee driver.
        if (detail.isOfflinePay == 1 && !isOrderOfflinePay()) {
            layoutCost.setVisibility(View.GONE);
        }

        // The event fires only if the cost survived all three hide rules above.
        if (layoutCost.getVisibility() == View.VISIBLE) {
            OmegaEventTracker.trackEndOfflineAmountSwitch();
        }

        bindOfflinePaymentTips(detail);

        // Hidden first; renderFeeDetails makes it visible only if it adds a row. It runs only when
        // the remote toggle is on and the list is non-empty.
        LinearLayout feeDetail = (LinearLayout) headerView.findViewById(R.id.fee_detail);
        feeDetail.setVisibility(View.GONE);
        if (ApolloClient.getToggle("trip_end_fee_detail").isEnabled() && detail.fee_detail != null && detail.fee_detail.size() != 0) {
            renderFeeDetails(detail.fee_detail, feeDetail);
        }


        View redPackectLayout = headerView.findViewById(R.id.red_packet_layout);
        RatingRedPacketView redPacketView = (RatingRedPacketView) headerView.findViewById(R.id.red_packet_view);
        // The thank-fee packet needs the flag, an amount above zero and non-empty text. Example:
        // thankFee "5" with text shows it; "0", null, or an unparsable value becomes 0 and hides
        // it.
        if (showThankFee) {
            float money = 0;
            if (detail.thankFee != null) {
                try {
                    money = Float.parseFloat(detail.thankFee);
                } catch (NumberFormatException e) {
                    // unparsable amount counts as no thank fee
                }
            }
            if (money > 0 && !StringUtils.isEmpty(detail.thankFeeText)) {
                redPackectLayout.setVisibility(View.VISIBLE);
                // The packet gets the original string, not the parsed float.
                redPacketView.setRedPacketSum(detail.thankFee);
                redPacketView.setContent(detail.thankFeeText);
            } else {
                redPackectLayout.setVisibility(View.GONE);
            }
        } else {
            redPackectLayout.setVisibility(View.GONE);
        }


        // Dimi text and tags are only ever made visible here, never hidden, so they keep whatever
        // visibility they had when their data is empty.
        TextView dimiTxt = (TextView) headerView.findViewById(R.id.trip_end_dimi_txt);
        RelativeLayout tagLayout = (RelativeLayout) headerView.findViewById(R.id.trip_end_remark_layout);
        TagFlowLayout remarkLayout = (TagFlowLayout) headerView.findViewById(R.id.trip_end_remark_detail);


        if (!StringUtils.isEmpty(detail.dimi)) {
            dimiTxt.setVisibility(View.VISIBLE);
            // The dimi text is colored with a fixed hex color through StringUtils.colorText.
            dimiTxt.setText(StringUtils.colorText(detail.dimi, "#FF6213"));
        }

        if (detail.tagList != null && detail.tagList.size() > 0) {
            tagLayout.setVisibility(View.VISIBLE);
            remarkLayout.setTags(detail.tagList);
        }
    }

    /**
     * Returns the current serving order's guarantee-driver flag. If looking up that order throws,
     * it returns false.
     */
    public boolean isOrderOfflinePay() {
        NOrderInfo nOrderInfo = null;
        try {
            nOrderInfo = OrderServingClient.getCurrentServingOrder();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return nOrderInfo.isGuaranteeDriver();
    }

    /**
     * Does nothing for a null detail or before initRatingViews. Shows the tips only when isPay is
     * not 1 and the tips text is non-empty. Tapping asks for confirmation before switching to
     * offline payment.
     */
    private void bindOfflinePaymentTips(OrderDetail detail) {
        if (detail != null && offlinePaymentView != null) {
            if (detail.isPay != 1 && !TextUtils.isEmpty(detail.offlinePaymentTips)) {
                offlinePaymentView.setText(detail.offlinePaymentTips);
                offlinePaymentView.setVisibility(View.VISIBLE);
                offlinePaymentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showOfflineConfirmDialog();
                        OmegaEventTracker.trackUnpayChangeClick();
                    }
                });
            } else {
                offlinePaymentView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 动态展示费用信息
     */
    private void renderFeeDetails(List<FeeDetail> feeDetails, LinearLayout feeDetailView) {
        // Clears old rows first, so calling it again replaces the rows instead of adding to them.
        // Entries with an empty label are skipped, and index counts only rows actually added, so
        // the first added row never gets a top margin.
        feeDetailView.removeAllViews();
        View labelView = null;
        View valueView = null;
        int index = 0;
        for (FeeDetail detail : feeDetails) {
            if (StringUtils.isEmpty(detail.fee_label)) {
                continue;
            }

            // The label view is shared by both row shapes below. Only the grouped shape adds side
            // padding to it.
            labelView = new TextView(getActivity());
            ((TextView)labelView).setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ((TextView)labelView).setPadding(0, 0, 0, 0);
            ((TextView)labelView).setIncludeFontPadding(false);
            ((TextView)labelView).setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.font_size_15));
            ((TextView)labelView).setTextColor(getActivity().getResources().getColor(R.color.color_fee_detail_txt));
            ((TextView)labelView).setMaxLines(1);
            ((TextView)labelView).setEllipsize(TextUtils.TruncateAt.END);
            ((TextView)labelView).setText(detail.fee_label);

            // An entry without children becomes a single row: label on the left, value on the
            // right. The value is formatted through real_fee_label with trailing zeros stripped.
            if (detail.children == null || detail.children.size() == 0 ) {

                RelativeLayout feeItem = new RelativeLayout(getActivity());
                feeItem.setPadding(ScreenUtil.dpToPx(10), 0, ScreenUtil.dpToPx(10), 0);
                LinearLayout.LayoutParams feeItemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (index != 0) {
                    feeItemParams.setMargins(0, ScreenUtil.dpToPx(20), 0, 0);
                }

                valueView = new TextView(getActivity());
                ((TextView)valueView).setPadding(0, 0, 0, 0);
                ((TextView)valueView).setIncludeFontPadding(false);
                ((TextView)valueView).setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.font_size_15));
                ((TextView)valueView).setTextColor(getActivity().getResources().getColor(R.color.color_fee_detail_txt));
                ((TextView)valueView).setText(StringUtils.getString(getActivity(), R.string.real_fee_label, DecimalUtils.stripTrailingZeros(String.valueOf(detail.fee_value))));

                RelativeLayout.LayoutParams valueParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                valueParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

                feeItem.addView(labelView);
                feeItem.addView(valueView, valueParams);

                feeDetailView.addView(feeItem, feeItemParams);
            } else {

                // An entry with children becomes a label over a padded, background-framed box of
                // child rows. It always gets a 20dp top margin, even as the first row.
                LinearLayout feeItem = new LinearLayout(getActivity());
                feeItem.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams feeItemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                feeItemParams.setMargins(0, ScreenUtil.dpToPx(20), 0, 0);

                ((TextView)labelView).setPadding(ScreenUtil.dpToPx(10), 0, ScreenUtil.dpToPx(10), 0);

                LinearLayout childLayout = new LinearLayout(getActivity());
                childLayout.setOrientation(LinearLayout.VERTICAL);
                childLayout.setPadding(ScreenUtil.dpToPx(10), ScreenUtil.dpToPx(10), ScreenUtil.dpToPx(10), ScreenUtil.dpToPx(10));
                childLayout.setBackgroundResource(R.drawable.fee_detail_children_bg);
                LinearLayout.LayoutParams childLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                childLayoutParams.setMargins(0, ScreenUtil.dpToPx(8), 0, 0);

                // Counts only children actually added, so the first visible child has no top
                // margin even if earlier ones were skipped.
                int childIndex = 0;
                for (FeeDetailChildren children : detail.children) {

                    if (StringUtils.isEmpty(children.fee_label)) {
                        continue;
                    }
                    RelativeLayout childItem = new RelativeLayout(getActivity());
                    LinearLayout.LayoutParams childItemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (childIndex != 0) {
                        childItemParams.setMargins(0, ScreenUtil.dpToPx(10), 0, 0);
                    }

                    TextView childLabelView = new TextView(getActivity());
                    childLabelView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    childLabelView.setPadding(0, 0, 0, 0);
                    childLabelView.setIncludeFontPadding(false);
                    childLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.font_size_14));
                    childLabelView.setMaxLines(1);
                    childLabelView.setEllipsize(TextUtils.TruncateAt.END);
                    childLabelView.setText(children.fee_label);

                    TextView childValueView = new TextView(getActivity());
                    childValueView.setPadding(0, 0, 0, 0);
                    childValueView.setIncludeFontPadding(false);
                    childValueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.font_size_14));

                    RelativeLayout.LayoutParams childValueParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    childValueParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

                    // fee_show_type 0 uses the normal child color. Any other type uses the special
                    // color and puts a plus sign before the value.
                    if (children.fee_show_type == 0) {
                        childLabelView.setTextColor(getActivity().getResources().getColor(R.color.color_fee_detail_children_txt));
                        childValueView.setTextColor(getActivity().getResources().getColor(R.color.color_fee_detail_children_txt));
                        childValueView.setText(StringUtils.getString(getActivity(), R.string.real_fee_label, DecimalUtils.stripTrailingZeros(String.valueOf(children.fee_value))));
                    } else {
                        childLabelView.setTextColor(getActivity().getResources().getColor(R.color.color_fee_detail_children_special_txt));
                        childValueView.setTextColor(getActivity().getResources().getColor(R.color.color_fee_detail_children_special_txt));
                        childValueView.setText(StringUtils.getString(getActivity(), R.string.real_fee_label, "+" + DecimalUtils.stripTrailingZeros(String.valueOf(children.fee_value))));
                    }

                    childItem.addView(childLabelView);
                    childItem.addView(childValueView, childValueParams);

                    childLayout.addView(childItem, childItemParams);
                    childIndex++;

                }

                feeItem.addView(labelView);
                feeItem.addView(childLayout, childLayoutParams);
                feeDetailView.addView(feeItem, feeItemParams);
            }

            index++;

        }

        // If every entry had an empty label, nothing was added and the view stays hidden as
        // bindDetail left it.
        if (feeDetailView.getChildCount() != 0) {
            feeDetailView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty archives text hides the footer block. Otherwise the profile text opens archivesUrl
     * in a web view when tapped.
     */
    public void bindArchives(final OrderDetail detail) {
        if (TextUtils.isEmpty(detail.archivesText)) {
            archivesContainer.setVisibility(View.GONE);
        } else {
            TextView tv = (TextView) archivesContainer.findViewById(R.id.tv_driver_profile);
            tv.setText(detail.archivesText);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebUtils.openWebView(getActivity(), detail.archivesUrl, false);
                }
            });
            archivesContainer.setVisibility(View.VISIBLE);
        }
    }

    private View.OnClickListener createCostClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without cost detail on the order, the user gets a toast instead of the page.
                if (presenter.getModel().getOrder().getCostDetail() != null) {
                    OmegaEventTracker.trackEndArrowClick(presenter.getModel().getOrder().getCostDetail());

                    // Builds the query as "oid=" plus the stored id, for example "oid=123" after
                    // setOrderId("123").
                    String params = "oid=" + orderId;
                    WebUtils.openWebView(getActivity(), StringUtils.getString(getActivity(), R.string.order_cost_detail_check), ApiUrlConfig.getConfiguredUrl("fee_detail_h5_url"), params, false);
                } else {
                    ToastUtil2.showLongInfo(R.string.tips_not_mingxi);
                }
            }
        };
    }

    /**
     * Ignores results that carry no order id. The pay result is applied to the order helper first,
     * so getOrderDetail returns the updated detail for the re-binds below.
     */
    public void handleResult(Intent data) {
        if (StringUtils.isEmpty(data.getStringExtra("params_oid"))) {
            return;
        }
        TripEndOrderHelper helper = presenter.getModel().getOrder();
        helper.applyPayResult(data);

        // A missing status reads as -1. Any status other than 1 shows params_msg as an error
        // toast.
        int payStatus = data.getIntExtra("params_pay_status", -1);
        String msg = data.getStringExtra("params_msg");
        if (payStatus == 1) {
            // A successful payment re-binds the header with the remembered thank-fee flag, then
            // the archives and offline-pay tips.
            bindDetail(helper.getOrderDetail(), showThankFee);
            bindArchives(helper.getOrderDetail());
            bindOfflinePaymentTips(helper.getOrderDetail());
            notifyPaid(helper);
        } else {
            ToastUtil2.showError(msg);
        }
    }

    private void notifyPaid(TripEndOrderHelper helper) {
        // The event fires only if the updated detail really reports paid, not merely because the
        // result status was 1.
        if (helper.getOrderDetail().isPay == 1) {
            OmegaEventTracker.trackEndOnlinePaidSwitch();
        }
    }

    /**
     * Asks the user to confirm switching to offline payment. Confirm dismisses the dialog and asks
     * the presenter to pay offline; cancel only dismisses. Both log their own analytics event.
     */
    private void showOfflineConfirmDialog() {
        final ConfirmDialog exitNvgDialog = new ConfirmDialog(getActivity());

        String description = AppContextHolder.getApplication().getString(R.string.taxi_pay_change_offline_confirm_desc);
        String title = AppContextHolder.getApplication().getString(R.string.taxi_pay_change_offline_confirm);
        String cancelText = AppContextHolder.getApplication().getString(R.string.cancel_txt);
        String confirmText = AppContextHolder.getApplication().getString(R.string.confirm_ok);

        exitNvgDialog.show(title,
                description,
                confirmText,
                cancelText,
                false,
                new DialogActionListener() {
                    @Override
                    public void submit() {
                        exitNvgDialog.dismiss();
                        presenter.payOffline();

                        OmegaEventTracker.trackUnpayChangeYesClick();
                    }

                    @Override
                    public void cancel() {
                        exitNvgDialog.dismiss();

                        OmegaEventTracker.trackUnpayChangeNoClick();
                    }
                });
    }

    /**
     * Must be called before the cost area is tapped for the oid parameter to carry a value.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /* 展示订单结束时，强制清除目的地的提示界面 */
    public void showClearDestRemind() {
        // Does nothing before inflateLayout or when the layout has no remind view. Tapping the
        // reminder hides it again.
        if (container != null) {
            final View remindView = container.findViewById(R.id.trip_clear_dest_remind_view);
            if (remindView != null) {
                remindView.setVisibility(View.VISIBLE);
                remindView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        remindView.setVisibility(View.GONE);
                    }
                });
            }
        }
    }
}
