/*
 * Renders one order of a trip as a card: a passenger row with avatar, tags and contact buttons,
 * price labels, from/to addresses and a grid of operation buttons. The constructors inflate the
 * layout and cache its child views. bindOrderInfo then fills them in a fixed sequence, and each
 * step returns early when its part of the data is absent. The presenter from setPresenter is
 * called while binding as well as later by the click handlers, so it has to be set before
 * bindOrderInfo. Binding mostly switches visibility on existing views, but operation rows are
 * added to optionsLayout, so each call appends more rows.
 */
package com.garvidor.didi.gsui.orderflow.orderrunning.traveldetail.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.didi.sdk.util.DensityUtil;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.orderflow.common.net.model.NTripInfoResponse;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.im.IMUtils;
import com.didichuxing.driver.sdk.app.NumberProtectorFacade;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.gsui.broadorder.ordercard.view.TagFlowLayout;
import com.garvidor.didi.gsui.orderflow.common.util.NumProtectUtil;
import com.garvidor.didi.gsui.orderflow.orderrunning.traveldetail.TravelDetailContract;
import com.garvidor.didi.gsui.orderflow.orderrunning.traveldetail.TravelDetailFragment;
import com.garvidor.didi.ui.CircleImageView;
import com.garvidor.didi.ui.imview.IMMessageView;

import java.util.List;

public class OrderDetailView extends LinearLayout {

    private Resources resources;

    private CircleImageView avatarView;
    private TextView nicknameView;
    private TextView passengerCountView;
    private TextView starView;
    private TextView getOffView;
    private TextView fromAddressView;
    private TextView toAddressView;

    private LinearLayout optionsLayout;
    private ImageView phoneButton;
    private ImageView imButton;
    private IMMessageView imMessageView;
    private View imLayout;
    private View imPhoneSeparator;
    
    private View passengerAddressSeparator;
    private View addressLayout;
    private View toAddressIcon;
    private View fromToLine;
    private TextView combDescView;
    private View servicingView;

    private LinearLayout tipsContainer;
    private TextView orderTitleView;
    private TextView dimiView;
    private TextView payTitleView;
    private TextView payTipView;

    private TravelDetailContract.Presenter presenter;
    private LinearLayout payLayout;
    private LinearLayout bgLayout;

    private TagFlowLayout remarkLayout;

    public OrderDetailView(Context context) {
        super(context);
        initViews(context);
    }

    public OrderDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public OrderDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Inflates travel_detail_order_info_layout into this view and caches every child the bind
     * methods touch. All three constructors call this, so the fields are filled before any bind
     * method can run.
     */
    private void initViews(Context context) {
        resources = AppContextHolder.getApplication().getResources();
        inflate(context, R.layout.travel_detail_order_info_layout, this);
        avatarView = (CircleImageView) findViewById(R.id.travel_detail_order_info_passenger_avatar);
        nicknameView = (TextView) findViewById(R.id.travel_detail_order_info_nickname);
        passengerCountView = (TextView) findViewById(R.id.travel_detail_order_info_passenger_count);
        starView = (TextView) findViewById(R.id.travel_detail_order_info_passenger_star);
        getOffView = (TextView) findViewById(R.id.travel_detail_order_info_passenger_get_off_on);
        fromAddressView = (TextView) findViewById(R.id.travel_detail_order_info_address_from_txt);
        toAddressView = (TextView) findViewById(R.id.travel_detail_order_info_address_to_txt);
        optionsLayout = (LinearLayout) findViewById(R.id.travel_detail_order_info_options);
        phoneButton = (ImageView) findViewById(R.id.travel_detail_order_info_phone_btn);
        imButton = (ImageView) findViewById(R.id.travel_detail_order_info_im_layout_btn);
        imMessageView = (IMMessageView) findViewById(R.id.travel_detail_order_info_im_layout_new_messsage);
        imLayout = findViewById(R.id.travel_detail_order_info_im_layout);
        imPhoneSeparator = findViewById(R.id.separator_im_view_and_phone_view);
        passengerAddressSeparator = findViewById(R.id.separator_passenger_info_and_address_info);
        addressLayout = findViewById(R.id.travel_detail_order_info_address_layout);
        toAddressIcon = findViewById(R.id.travel_detail_order_info_address_to_icon);
        fromToLine = findViewById(R.id.travel_detail_order_info_address_from_to_line);
        combDescView = (TextView) findViewById(R.id.travel_detail_order_info_address_comb_desc);
        servicingView = findViewById(R.id.travel_detail_order_info_servicing_txt);
        tipsContainer = (LinearLayout) findViewById(R.id.travel_detail_order_info_tips_and_dimi_container);
        orderTitleView = (TextView) findViewById(R.id.tv_order_title);
        payTitleView = (TextView) findViewById(R.id.tv_pay_title);
        payTipView = (TextView) findViewById(R.id.tv_pay_tip);
        dimiView = (TextView) findViewById(R.id.travel_detail_order_info_dimi);
        remarkLayout = (TagFlowLayout) findViewById(R.id.travel_detail_order_info_remark);
        payLayout = (LinearLayout) findViewById(R.id.ll_pay);
        bgLayout = (LinearLayout) findViewById(R.id.ll_bg);
    }

    /**
     * Each step checks its own part of orderInfo. A missing order_detail skips every step, while a
     * missing passenger skips only the passenger row and its contact buttons.
     */
    public void bindOrderInfo(NTripInfoResponse.OrderInfo orderInfo) {
        if (orderInfo == null) {
            return;
        }
        bindPassenger(orderInfo);
        bindPriceInfo(orderInfo);
        bindAddress(orderInfo);
        bindOperations(orderInfo);
        bindPriorityTags(orderInfo);
    }

    private void bindPriorityTags(NTripInfoResponse.OrderInfo orderInfo) {
        if (orderInfo == null || orderInfo.order_detail == null) {
            return;
        }
        // An absent or empty tag list hides the flow layout; otherwise the list is handed to it as
        // is.
        if (orderInfo.order_detail.priorityTag == null || orderInfo.order_detail.priorityTag.size() <= 0) {
            remarkLayout.setVisibility(View.GONE);
        } else {
            remarkLayout.setVisibility(View.VISIBLE);
            remarkLayout.setTags(orderInfo.order_detail.priorityTag);
        }
    }

    private void bindPriceInfo(NTripInfoResponse.OrderInfo orderInfo) {
        if (orderInfo == null || orderInfo.order_detail == null) {
            return;
        }
        if (!StringUtils.isEmpty(orderInfo.order_detail.mOrderTypeText)) {
            orderTitleView.setText(orderInfo.order_detail.mOrderTypeText);
            orderTitleView.setVisibility(View.VISIBLE);
        } else {
            orderTitleView.setVisibility(View.GONE);
        }
        // The whole tips block is hidden only when dimi is empty and both the valuation and fee
        // objects are null. A non-null object with empty text still makes the block visible, and
        // that object's own label is hidden further down.
        if (StringUtils.isEmpty(orderInfo.order_detail.dimi) && orderInfo.order_detail.mOrderFee == null && orderInfo.order_detail.mOrderValuation ==null) {
            tipsContainer.setVisibility(View.GONE);
        } else {
            tipsContainer.setVisibility(View.VISIBLE);
            // The valuation label needs non-empty text. Its background and text colour are
            // optional and are applied independently, each in its own try. A colour string that
            // Color.parseColor rejects only logs the error and leaves that style unchanged, and
            // the text is still set.
            if (orderInfo.order_detail.mOrderValuation != null && !StringUtils.isEmpty(orderInfo.order_detail.mOrderValuation.mText)) {
                try {
                    if (!StringUtils.isEmpty(orderInfo.order_detail.mOrderValuation.mBgColor)) {
                        GradientDrawable myGrad = new GradientDrawable();
                        myGrad.setShape(GradientDrawable.RECTANGLE);
                        myGrad.setColor(Color.parseColor(orderInfo.order_detail.mOrderValuation.mBgColor));
                        float rightRadius = 0.0f;
                        float radius = DensityUtil.dip2px(orderTitleView.getContext(), 4.0f);
                        // The right-hand corners are only rounded when no fee label follows
                        if (orderInfo.order_detail.mOrderFee == null || StringUtils.isEmpty(orderInfo.order_detail.mOrderFee.mText)) {
                            rightRadius = radius;
                        }
                        // GradientDrawable takes radii as x/y pairs in the order top-left,
                        // top-right, bottom-right, bottom-left, so the left corners are always
                        // rounded. With no fee text, all four corners get the 4 dp radius. With
                        // fee text, the two right corners stay at 0.
                        myGrad.setCornerRadii(new float[]{radius, radius, rightRadius, rightRadius, rightRadius, rightRadius, radius, radius});
                        payTitleView.setBackground(myGrad);
                    }
                } catch (Exception e) {
                    Logger.getInstance().error(e.toString());
                }
                try {
                    if (!StringUtils.isEmpty(orderInfo.order_detail.mOrderValuation.mTextColor)) {
                        payTitleView.setTextColor(Color.parseColor(orderInfo.order_detail.mOrderValuation.mTextColor));
                    }
                } catch (Exception e) {
                    Logger.getInstance().error(e.toString());
                }
                payTitleView.setText(orderInfo.order_detail.mOrderValuation.mText);
                payTitleView.setVisibility(View.VISIBLE);
            } else {
                payTitleView.setVisibility(View.GONE);
            }
            // The fee label follows the same pattern. The difference is that its coloured
            // background, rounded by 4 dp on all corners, goes on bgLayout rather than on the
            // label.
            if (orderInfo.order_detail.mOrderFee != null && !StringUtils.isEmpty(orderInfo.order_detail.mOrderFee.mText)) {
                payTipView.setText(orderInfo.order_detail.mOrderFee.mText);
                try {
                    if (!StringUtils.isEmpty(orderInfo.order_detail.mOrderFee.mTextColor)) {
                        payTipView.setTextColor(Color.parseColor(orderInfo.order_detail.mOrderFee.mTextColor));
                    }
                } catch (Exception e) {
                    Logger.getInstance().error(e.toString());
                }
                try {
                    if (!StringUtils.isEmpty(orderInfo.order_detail.mOrderFee.mBgColor)) {
                        GradientDrawable myGrad = new GradientDrawable();
                        myGrad.setShape(GradientDrawable.RECTANGLE);
                        myGrad.setColor(Color.parseColor(orderInfo.order_detail.mOrderFee.mBgColor));
                        myGrad.setCornerRadius(DensityUtil.dip2px(orderTitleView.getContext(), 4.0f));
                        bgLayout.setBackground(myGrad);
                    }
                } catch (Exception e) {
                    Logger.getInstance().error(e.toString());
                }
                payTipView.setVisibility(View.VISIBLE);
            } else {
                payTipView.setVisibility(View.GONE);
            }

            // This test checks the objects, not their text. So payLayout can stay visible even
            // when both labels above were hidden for empty text.
            if (orderInfo.order_detail.mOrderValuation == null && orderInfo.order_detail.mOrderFee == null) {
                payLayout.setVisibility(View.GONE);
            } else {
                payLayout.setVisibility(View.VISIBLE);
            }

            // dimi is passed through StringUtils.colorize with the fixed colour #FF6213 before
            // display.
            if (!StringUtils.isEmpty(orderInfo.order_detail.dimi)) {
                dimiView.setText(StringUtils.colorize(orderInfo.order_detail.dimi, "#FF6213"));
                dimiView.setVisibility(View.VISIBLE);
            } else {
                dimiView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * When both from and to are empty, the address block and the passenger/address separator are
     * hidden. When only one is missing, that side shows the order_detail_unknown string.
     */
    private void bindAddress(NTripInfoResponse.OrderInfo orderInfo) {
        if (orderInfo == null || orderInfo.order_detail == null) {
            return;
        }
        if (StringUtils.isEmpty(orderInfo.order_detail.from) && StringUtils.isEmpty(orderInfo.order_detail.to)) {
            addressLayout.setVisibility(View.GONE);
            passengerAddressSeparator.setVisibility(View.GONE);
            return;
        }
        if (!StringUtils.isEmpty(orderInfo.order_detail.from)) {
            fromAddressView.setText(orderInfo.order_detail.from);
        } else {
            fromAddressView.setText(R.string.order_detail_unknown);
        }
        // combo_type 1 replaces the destination with the combo description. Any other value,
        // including 0, shows the to address.
        boolean isComb = orderInfo.order_detail.combo_type == 1;
        if (isComb) {
            bindComboDesc(orderInfo.order_detail);
        } else {
            bindToAddress(orderInfo.order_detail);
        }
    }

    /**
     * The description shows only when combo_info exists and has non-empty text. The to-address
     * text, its icon and the from-to line are hidden either way.
     */
    private void bindComboDesc(NTripInfoResponse.OrderDetail orderDetail) {
        if (orderDetail.combo_info != null && !StringUtils.isEmpty(orderDetail.combo_info.combo_desc)) {
            combDescView.setText(orderDetail.combo_info.combo_desc);
            combDescView.setVisibility(View.VISIBLE);
        } else {
            combDescView.setVisibility(View.GONE);
        }
        toAddressView.setVisibility(View.GONE);
        toAddressIcon.setVisibility(View.GONE);
        fromToLine.setVisibility(View.GONE);
    }

    private void bindToAddress(NTripInfoResponse.OrderDetail orderDetail) {
        if (!StringUtils.isEmpty(orderDetail.to)) {
            toAddressView.setText(orderDetail.to);
        } else {
            toAddressView.setText(R.string.order_detail_unknown);
        }
    }

    /**
     * Needs both order_detail, for passenger_count, and passenger. Without either, nothing in the
     * passenger row is bound and the contact buttons keep their layout state, because bindActions
     * is reached only from here. Star, passenger count and status are only switched to visible
     * here, so when empty they keep their layout visibility.
     */
    private void bindPassenger(NTripInfoResponse.OrderInfo orderInfo) {
        if (orderInfo == null) {
            return;
        }
        if (orderInfo.order_detail == null || orderInfo.passenger == null) {
            return;
        }
        if (!StringUtils.isEmpty(orderInfo.passenger.star)) {
            starView.setText(orderInfo.passenger.star);
            starView.setVisibility(View.VISIBLE);
        }
        nicknameView.setText(StringUtils.toDisplayText(orderInfo.passenger.nickname));
        if (!StringUtils.isEmpty(orderInfo.order_detail.passenger_count)) {
            passengerCountView.setText(orderInfo.order_detail.passenger_count);
            passengerCountView.setVisibility(View.VISIBLE);
        }
        if (orderInfo.passenger.status_info != null) {
            getOffView.setText(orderInfo.passenger.status_info.status_desc);
            // status_type is set as the drawable's level, which lets the
            // bg_travel_detail_station_status resource pick a look for each status value.
            Drawable drawable = resources.getDrawable(R.drawable.bg_travel_detail_station_status);
            drawable.setLevel(orderInfo.passenger.status_info.status_type);
            getOffView.setBackgroundDrawable(drawable);
            getOffView.setVisibility(View.VISIBLE);
        }
        // Glide loads the avatar asynchronously, tied to the application rather than this view,
        // with full disk caching. It shows the default passenger photo until the image arrives.
        Glide.with(DriverApplication.getInstance()).load(orderInfo.passenger.headpic)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.icon_default_passenger_photo).into(avatarView);
        bindActions(orderInfo);
    }

    /**
     * presenter.parseOrder is called right away, so setPresenter must have run first or this
     * throws a NullPointerException. passenger is non-null here because bindPassenger checked it
     * before calling.
     */
    private void bindActions(final NTripInfoResponse.OrderInfo orderInfo) {
        if (orderInfo == null) {
            return;
        }
        if (orderInfo.order_detail == null) {
            return;
        }
        final NOrderInfo nOrderInfo = presenter.parseOrder(orderInfo.order_detail.oid);
        // The phone button shows when the order parses, show_phone is true, and the order is not
        // both is_roaming "1" and mIsVirtual 0. For example, is_roaming "1" with mIsVirtual 1
        // still gets the button. Number protection is bound now, at bind time, not on tap.
        if (nOrderInfo != null && orderInfo.show_phone && !("1".equals(nOrderInfo.is_roaming) && nOrderInfo.mIsVirtual ==
                0)) {
            NumberProtectorFacade.getInstance().bindProtectionDefault(getContext(), NumProtectUtil.buildNumProtectParams(nOrderInfo));
            phoneButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.onOrderCancel(orderInfo.order_detail.oid);
                    Logger.getInstance().info("travel detail call phone,oid=" + orderInfo.order_detail.oid);
                }
            });
        } else {
            // The IM/phone separator is hidden together with the phone button. The IM check below
            // can hide it as well.
            imPhoneSeparator.setVisibility(View.GONE);
            phoneButton.setVisibility(View.GONE);
        }
        // IM is offered only when IMUtils reports it enabled, sid and passenger_id are both
        // non-zero, and show_im is true. Failing any one of these hides the IM block and the
        // separator.
        if (!IMUtils.isEnabled() || orderInfo.order_detail.sid == 0
                || orderInfo.passenger.passenger_id == 0 || !orderInfo.show_im) {
            imLayout.setVisibility(View.GONE);
            imPhoneSeparator.setVisibility(View.GONE);
        } else {
            imButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This branch does not depend on the parsed nOrderInfo from above. It builds a
                    // fresh NOrderInfo from the trip-detail fields when tapped, so IM works even
                    // when parseOrder returned null.
                    if (orderInfo.order_detail != null) {
                        NOrderInfo nOrderInfo = new NOrderInfo();
                        nOrderInfo.area = orderInfo.order_detail.area;
                        nOrderInfo.strive_car_level =orderInfo.order_detail.strive_car_level;
                        nOrderInfo.mIsCarPool = orderInfo.order_detail.is_carpool;
                        nOrderInfo.mStatus = orderInfo.order_detail.status;
                        nOrderInfo.business_id = orderInfo.order_detail.bussines_id;
                        nOrderInfo.passenger_id = orderInfo.passenger.passenger_id;
                        nOrderInfo.mOrderId = orderInfo.order_detail.oid;
                        nOrderInfo.im_key = orderInfo.im_key;
                        nOrderInfo.mCarPoolPsgNickName = orderInfo.passenger.nickname;
                        nOrderInfo.mCarPoolPsgHeadUrl = orderInfo.passenger.headpic;
                        presenter.showOrder(nOrderInfo);
                        Logger.getInstance().info("travel detail call im,oid=" + orderInfo.order_detail.oid);
                    }
                }
            });
            // The unread-message badge is keyed by the session id that IMUtils derives from the
            // business id and passenger id, the same pair copied into the order built above.
            imMessageView.setSessionId(IMUtils.getSessionId(orderInfo.order_detail.bussines_id, orderInfo.passenger.passenger_id));
        }
    }

    /**
     * Rows are appended to optionsLayout without clearing it first. A null order_detail or
     * operations list adds nothing.
     */
    private void bindOperations(NTripInfoResponse.OrderInfo orderInfo) {
        if (orderInfo == null || orderInfo.order_detail == null) {
            return;
        }
        if (orderInfo.operations == null) {
            return;
        }
        // Operations are laid out three per row, the remainder in a last shorter row
        int size = orderInfo.operations.size();
        // For 7 operations, rowCount is 2 and rest is 1. The full rows cover indices 0–2 and 3–5,
        // then indexStart is 6 for a one-button row. An empty list adds nothing at all.
        int rowCount = size / 3;
        int rest = size % 3;
        int indexStart = 0;
        for (int i = 0; i < rowCount; i++) {
            // Every row, full or remainder, gets a horizontal separator line above it.
            addSeparatorLine();
            addOperationButtons(orderInfo.operations, indexStart, orderInfo.order_detail.oid);
            indexStart += 3;
        }
        if (rest > 0) {
            addSeparatorLine();
            addRemainderRow(rest, orderInfo.operations, indexStart, orderInfo.order_detail.oid);
        }
    }

    /**
     * Inflating with optionsLayout as the root attaches the line to it immediately.
     */
    private void addSeparatorLine() {
        inflate(getContext(), R.layout.travel_detail_common_separator_h_line, optionsLayout);
    }

    /**
     * Builds one horizontal row from operations indexStart through indexStart+count-1. Callers
     * must keep that range inside the list, which bindOperations does. All buttons share one
     * LayoutParams with weight 1, so they split the row width equally.
     */
    private void addOperationRow(List<NTripInfoResponse.Operation> operations, int indexStart, int count, String orderId) {
        if (count < 1) {
            return;
        }
        LayoutParams layoutParams = new LayoutParams(LayoutParams
                .MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
        LinearLayout rowLayout = new LinearLayout(getContext());
        TextView[] operationButtons = new TextView[count];
        for (int i = 0; i < count; i++, indexStart++) {
            // Inflating with a null root returns the TextView itself, unattached, so it can be
            // added to the row with the shared params.
            operationButtons[i] = (TextView)
                    inflate(getContext(), R.layout.travel_detail_common_textview, null);
            operationButtons[i].setText(operations.get(indexStart).title);
            // Each listener gets its own operation together with the presenter and this order's
            // oid.
            operationButtons[i].setOnClickListener(new TravelDetailFragment.OperationClickListener(operations.get(indexStart), presenter, orderId));
            // Disabled operations are greyed out. setEnabled(false) keeps the listener attached
            // above from firing on taps.
            if (operations.get(indexStart).disabled) {
                operationButtons[i].setTextColor(resources.getColor(R.color.color_gray_a));
                operationButtons[i].setEnabled(false);
            }
            rowLayout.addView(operationButtons[i], layoutParams);
            // Vertical separators go only between buttons, so a row of 3 gets 2 and a row of 1
            // gets none.
            if (i != count - 1) {
                inflate(getContext(), R.layout.travel_detail_common_separator_v_line, rowLayout);
            }
        }
        optionsLayout.addView(rowLayout);
    }

    /**
     * Full rows always hold exactly 3 operations.
     */
    private void addOperationButtons(List<NTripInfoResponse.Operation> operations, int indexStart, String orderId) {
        int count = 3;
        addOperationRow(operations, indexStart, count, orderId);
    }

    /**
     * Holds 1 or 2 operations, since bindOperations calls it only when rest is greater than 0.
     */
    private void addRemainderRow(int count, List<NTripInfoResponse.Operation> operations, int indexStart, String orderId) {
        addOperationRow(operations, indexStart, count, orderId);
    }

    public void setPresenter(TravelDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
