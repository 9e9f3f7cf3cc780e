/*
 * Compact bottom bar shown in NAV_VIEW mode, with an address line and phone, message and contact
 * buttons. Unlike the presenter, it reads the current order itself in refreshOrder and uses it to
 * choose the address text and which buttons show. PassengerInfoView calls refreshOrder each time
 * it switches to NAV_VIEW. The passenger detail setters from the interface are ignored here; only
 * the IM methods act, and PassengerInfoView forwards those calls to this bar. Button clicks go to
 * the presenter set through setPresenter.
 */
package com.garvidor.didi.gsui.orderflow.common.component.passengerinfo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didichuxing.driver.orderflow.OrderServingClient;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.orderflow.common.component.passengerinfo.presenter.PassengerInfoPresenter;
import com.garvidor.didi.gsui.orderflow.common.component.passengerinfo.presenter.ViewType;
import com.garvidor.didi.ui.imview.IMMessageView;
import com.garvidor.didi.util.OmegaEventTracker;

public class PassengerInfoNavCarpoolView extends RelativeLayout implements PassengerInfoMvpView {
    private LinearLayout callPhoneLayout;
    private RelativeLayout callImLayout;
    private ImageView callImButton;
    private IMMessageView imMessageView;
    private TextView addressText;
    private Button contactButton;

    /**
     * Set by PassengerInfoView.setPresenter. The click listeners call it without a null check, so
     * it must be set before the buttons can be tapped.
     */
    private PassengerInfoPresenter presenter;
    /**
     * This stays null until refreshOrder succeeds. The click listeners skip tracking while it is null.
     */
    private NOrderInfo order;

    public PassengerInfoNavCarpoolView(Context context) {
        super(context);
        initViews();
    }

    public PassengerInfoNavCarpoolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PassengerInfoNavCarpoolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflating into this view makes the findViewById calls below search the bar's own
        // children.
        inflate(getContext(), R.layout.full_nav_bottom_layout, this);

        addressText  = (TextView) findViewById(R.id.go_some_addr_tv);
        contactButton  = (Button) findViewById(R.id.contact_passenger_btn);
        callImLayout = (RelativeLayout) findViewById(R.id.layout_call_im);
        callImButton = (ImageView) findViewById(R.id.btn_call_im);
        imMessageView = (IMMessageView) findViewById(R.id.view_num_im);
        callPhoneLayout = (LinearLayout) findViewById(R.id.layout_call_phone);
        bindClickListeners();
    }

    /**
     * If the read fails, the previous order and the current texts and visibilities stay as they
     * were.
     */
    public void refreshOrder() {
        try {
            order = OrderServingClient.getCurrentServingOrder();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        updateAddressText();
        updateButtonVisibility();
        Logger.getInstance().info("PassengerInfoNavCarpoolView   call  phone");
    }

    /**
     * 更新目的地文案
     */
    private void updateAddressText() {
        // Combo types 310 and 311 get a fixed text with no address. Otherwise the prefix comes
        // from mIsCarPool and mStatus, and the address is mToName when mStatus is 4, else
        // mFromName. For example, mIsCarPool 2 with mStatus 3 gives
        // full_navigation_bottom_pick_station followed by mFromName.
        if (order.isComboType310() || order.isComboType311()) {
            addressText.setText(StringUtils.getString(getContext(),R.string.full_nav_bottom_send_prospect));

        } else {
            // mIsCarPool values other than 1 and 2 keep the plain pick prefix but still switch to
            // mToName when mStatus is 4.
            int strId = R.string.full_navigation_bottom_pick;
            if(order.mIsCarPool == 1){
                strId = (order.mStatus == 4) ?
                        R.string.full_navigation_bottom_send_carpool : R.string.full_navigation_bottom_pick_carpool;
            } else if(order.mIsCarPool == 2) {
                strId = (order.mStatus == 4) ?
                        R.string.full_navigation_bottom_send_station : R.string.full_navigation_bottom_pick_station;
            }

            String toAddr = (order.mStatus == 4) ? order.mToName : order.mFromName;
            String finalText = StringUtils.getString(getContext(), strId) + toAddr;
            addressText.setText(StringUtils.formatText(finalText));
        }
    }

    private void updateButtonVisibility() {
        // Combo types 310 and 311 always show phone and hide both the message and contact buttons,
        // whatever the status.
        if (order.isComboType310() || order.isComboType311()) {
            callPhoneLayout.setVisibility(View.VISIBLE); //电话
            callImLayout.setVisibility(View.GONE); //私信
            contactButton.setVisibility(View.GONE);
        } else {
            // Status 4 is checked before mIsCarPool, so it hides phone and contact for every
            // carpool kind. Message visibility is left to setImVisibility.
            if (order.mStatus == 4) {
                callPhoneLayout.setVisibility(View.GONE);
                contactButton.setVisibility(View.GONE);

                // RelativeLayout.LayoutParams with WRAP_CONTENT replace the rules set in the
                // layout file; the text runs from the left edge to the message button.
                LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.setMargins(0,0,0,0);
                lp.addRule(ALIGN_PARENT_LEFT);
                lp.addRule(LEFT_OF, R.id.layout_call_im);
                addressText.setLayoutParams(lp);
            } else if (order.mIsCarPool == 2) {
                // For mIsCarPool 2, exactly one of phone and contact shows: phone for station
                // orders, contact otherwise.
                callPhoneLayout.setVisibility(order.isStationOrder() ? View.VISIBLE : View.GONE);
                contactButton.setVisibility(order.isStationOrder() ? View.GONE : View.VISIBLE);
            } else {
                // All remaining cases, including mIsCarPool 1 before status 4, show phone only.
                contactButton.setVisibility(View.GONE);
                callPhoneLayout.setVisibility(View.VISIBLE); //电话
            }
        }
    }

    private void bindClickListeners() {
        callPhoneLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The phone click tracks before calling the presenter; the message and contact
                // clicks call the presenter first.
                Logger.getInstance().info("PassengerInfoNavCarpoolView   call  phone");
                if (order != null) {
                    OmegaEventTracker.trackTripTelClick(order.mOrderId, order.mTravelId, order.mStatus, order.mIsCarPool);
                }
                presenter.callPassenger();
            }
        });
        callImButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                presenter.openIM();
                if (order != null) {
                    OmegaEventTracker.trackTripImClick(order.mOrderId, order.mTravelId, order.mStatus, order.mIsCarPool);
                }
            }
        });
        contactButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                presenter.callCallCenter();
                if (order != null) {
                    // Contact tracking takes only the travel id.
                    OmegaEventTracker.trackCarpoolContactClick(order.mTravelId);
                }
            }
        });
    }


    @Override
    public void setPresenter(PassengerInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * The passenger detail setters do nothing in this bar; its text comes from refreshOrder
     * instead.
     */
    @Override
    public void setAvatar(String url) {

    }

    @Override
    public void setNickName(String s) {

    }

    @Override
    public void setFromAdd(String s) {

    }

    @Override
    public void setToAdd(String s) {

    }

    @Override
    public void setTimeText(String s) {

    }

    @Override
    public void setCombDesc(String s) {

    }

    @Override
    public void clearIMMessage() {
        imMessageView.clearMessage();
    }


    @Override
    public void setIMMessageCount(long sessionId) {
        imMessageView.setSessionId(sessionId);
    }

    @Override
    public void setImVisibility(int visibility) {
        callImLayout.setVisibility(visibility);
    }

    /**
     * Mode switching is handled by PassengerInfoView, which shows or hides this whole bar.
     */
    @Override
    public void switchViewType(ViewType type) {
    }
}
