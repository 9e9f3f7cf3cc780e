/*
 * Full passenger card that also hosts the compact navigation bar and switches between the two. It
 * inflates one layout, finds the card's widgets and the nested PassengerInfoNavCarpoolView, and
 * hides the phone button for certain roaming orders. Presenter calls set the avatar, name,
 * addresses, time and combo text on the card. The presenter and the IM calls are forwarded to both
 * the card and the bar, so the two stay in step. switchViewType shows one of them and refreshes
 * the bar's order when navigation mode is entered.
 */
package com.garvidor.didi.gsui.orderflow.common.component.passengerinfo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.didichuxing.driver.orderflow.OrderServingClient;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.orderflow.common.component.passengerinfo.presenter.PassengerInfoPresenter;
import com.garvidor.didi.gsui.orderflow.common.component.passengerinfo.presenter.ViewType;
import com.garvidor.didi.ui.CircleImageView;
import com.garvidor.didi.ui.DidiTextView;
import com.garvidor.didi.ui.imview.IMMessageView;
import com.garvidor.didi.util.OmegaEventTracker;
import com.garvidor.didi.util.PhoneProtectHelper;

/**
 * 乘客地址信息view
 */
public class PassengerInfoView extends FrameLayout implements PassengerInfoMvpView{
    /**
     * Set through setPresenter; the button listeners call it without a null check.
     */
    private PassengerInfoPresenter presenter;
    private ImageView callPhoneButton;
    private RelativeLayout callImLayout;
    private ImageView callImButton;
    private IMMessageView imMessageView;
    private DidiTextView fromText;
    private DidiTextView toText;
    private ImageView toIcon;
    private View lineView;
    private TextView startTimeText;
    private TextView comboInfoText;
    private CircleImageView passengerPhoto;
    private DidiTextView passengerName;
    private PassengerInfoNavCarpoolView navCarpoolView;
    private View normalInfoView;

    public PassengerInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PassengerInfoView(Context context) {
        super(context);
        init(context);
    }

    public PassengerInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Used by PassengerInfoDelegate. The layout is inflated into rootView when one is given, else
     * into this view, and page is not used. With a rootView, the widgets live under it while
     * getView still returns this.
     */
    public PassengerInfoView(Context context, ViewGroup rootView, String page) {
        super(context);
        inflateLayout(context, rootView == null ? this : rootView);
    }

    private void init(Context context) {
        inflateLayout(context, this);
    }

    private void inflateLayout(Context context, ViewGroup rootView) {
        // Lookups go through rootView because the layout is attached there, which need not be this
        // view.
        inflate(context, R.layout.layout_gopick_passenger_info_nomal, rootView);
        fromText = (DidiTextView) rootView.findViewById(R.id.txt_from);
        toText = (DidiTextView) rootView.findViewById(R.id.txt_to);
        // lineView, normalInfoView and navCarpoolView are looked up on rootView as well.
        lineView = rootView.findViewById(R.id.line_view);
        callPhoneButton = (ImageView) rootView.findViewById(R.id.btn_call_phone);
        callImLayout = (RelativeLayout) rootView.findViewById(R.id.layout_call_im);
        callImButton = (ImageView) rootView.findViewById(R.id.btn_call_im);
        imMessageView = (IMMessageView) rootView.findViewById(R.id.view_num_im);
        toIcon = (ImageView) rootView.findViewById(R.id.img_to);
        passengerPhoto = (CircleImageView) rootView.findViewById(R.id.passenger_photo);
        passengerName = (DidiTextView) rootView.findViewById(R.id.passenger_name_tv);
        startTimeText = (TextView) rootView.findViewById(R.id.start_time_txt);
        comboInfoText = (TextView) rootView.findViewById(R.id.combo_info_txt);

        PhoneProtectHelper.bindAfterLocationUpdate(context);

        normalInfoView = rootView.findViewById(R.id.passenger_info_view);
        // The layout must contain this nested bar, because setPresenter, the IM methods and
        // switchViewType all call it without a null check.
        navCarpoolView = (PassengerInfoNavCarpoolView) rootView.findViewById(R.id.passenger_nav_carpool_view);

        bindClickListeners();

        // The phone button hides only when is_roaming is the string 1 and neither mIsVirtual nor
        // mCallerIsVirtual is 1. A missing order keeps it visible. This is checked only once, at
        // inflation.
        NOrderInfo order = getOrder();
        if (order != null && "1".equals(order.is_roaming) && order.mIsVirtual != 1 && order.mCallerIsVirtual != 1) {
            callPhoneButton.setVisibility(View.GONE);
        } else {
            callPhoneButton.setVisibility(View.VISIBLE);
        }
    }

    private void bindClickListeners() {
        callPhoneButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tracking reads the current order afresh through getOrder after the presenter
                // call, and is skipped when that read gives null.
                presenter.callPassenger();
                if (getOrder() != null) {
                    OmegaEventTracker.trackInServiceCall(getOrder().mOrderId, getOrder().mStatus, getOrder().mIsCarPool);
                }
            }
        });
        callImButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                presenter.openIM();
                if (getOrder() != null) {
                    OmegaEventTracker.trackInServiceImClick(getOrder().mOrderId, getOrder().mStatus, getOrder().mIsCarPool);
                }
            }
        });
    }

    /**
     * Returns the serving order, or null when reading it throws; nothing is cached between calls.
     */
    private NOrderInfo getOrder() {
        NOrderInfo order = null;
        try {
            order = OrderServingClient.getCurrentServingOrder();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return order;
    }

    @Override
    public void setPresenter(PassengerInfoPresenter presenter) {
        this.presenter = presenter;
        // The nav bar gets the same presenter, so its buttons reach the same order actions.
        navCarpoolView.setPresenter(presenter);
    }

    @Override
    public void setAvatar(String url) {
        // An empty url leaves the current image unchanged.
        if (StringUtils.isEmpty(url)) {
            return;
        }

        // Glide caches both the source and the transformed image on disk, and shows the default
        // passenger icon while loading.
        Glide.with(DriverApplication.getInstance()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).
                placeholder(R.drawable.icon_default_passenger_photo).into(passengerPhoto);
    }

    @Override
    public void setNickName(String s) {
        // Empty names and origins are ignored, leaving the previous text and visibility in place.
        if (!StringUtils.isEmpty(s)) {
            passengerName.setVisibility(View.VISIBLE);
            passengerName.setText(s);
        }
    }

    @Override
    public void setFromAdd(String s) {
        if (!StringUtils.isEmpty(s)) {
            fromText.setText(s);
            fromText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setToAdd(String s) {
        // An empty destination hides the text, its icon and the connecting line together. setText
        // still runs, so the text is also cleared.
        boolean isEmpty = StringUtils.isEmpty(s);
        toText.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        toIcon.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        lineView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        toText.setText(s);
    }

    @Override
    public void setTimeText(String s) {
        // The text is hidden when empty but is still set.
        startTimeText.setVisibility(StringUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        startTimeText.setText(s);
    }

    @Override
    public void setCombDesc(String s) {
        comboInfoText.setText(s);
        comboInfoText.setVisibility(StringUtils.isEmpty(s) ? View.GONE : View.VISIBLE);

        // Showing a combo description always hides the destination row, even when the description
        // itself is empty.
        toText.setVisibility(View.GONE);
        toIcon.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);
    }

    @Override
    public void clearIMMessage() {
        // IM calls go to both the card and the nav bar, so the badge matches whichever one is
        // visible.
        imMessageView.clearMessage();
        navCarpoolView.clearIMMessage();
    }


    @Override
    public void setIMMessageCount(long sessionId) {
        imMessageView.setSessionId(sessionId);
        navCarpoolView.setIMMessageCount(sessionId);
    }

    @Override
    public void setImVisibility(int visibility) {
        callImLayout.setVisibility(visibility);
        navCarpoolView.setImVisibility(visibility);
    }

    @Override
    public void switchViewType(ViewType type) {
        // Each switch into NAV_VIEW re-reads the serving order in the bar, so its address and
        // buttons reflect the order at that moment.
        switch (type) {
            case NOMAl_VIEW:
                normalInfoView.setVisibility(View.VISIBLE);
                navCarpoolView.setVisibility(View.GONE);
                break;
            case NAV_VIEW:
                normalInfoView.setVisibility(View.GONE);
                navCarpoolView.setVisibility(View.VISIBLE);
                navCarpoolView.refreshOrder();
                break;
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
