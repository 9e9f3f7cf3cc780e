/*
 * Shows the end-of-trip bill with a single pay button and a pay bar whose colour, icon and text
 * switch between online and offline payment. createContentView inflates the layout, onViewCreated
 * then finds the views and styles the pay bar, and setupListeners wires the button last; that
 * order matters because the listener code uses the fields the lookups fill in. Both presenter
 * factory overrides build a TaxiOnlinePayPresenter, and the click handler and the pay bar both ask
 * it whether payment is offline. updateBill later refreshes the fee text and fee list from an
 * OrderBillInfo and notifies the callback.
 */
package com.garvidor.didi.gsui.orderflow.orderrunning.orderbill;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didichuxing.driver.orderflow.common.net.model.NOrderEndChargeResponse;
import com.didichuxing.driver.sdk.mvp.PresenterGroup;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.orderflow.orderrunning.orderbill.data.OrderBillInfo;
import com.garvidor.didi.gsui.orderflow.orderrunning.orderbill.presenter.BaseOrderBillPresenter;
import com.garvidor.didi.gsui.orderflow.orderrunning.orderbill.presenter.TaxiOnlinePayPresenter;
import com.garvidor.didi.util.OmegaEventTracker;

@Deprecated
public class OnlinePayBillFragment extends BillFragment {

    /**
     * Each call builds a new presenter from the host activity and the fragment arguments, so
     * createPresenter and createPresenterGroup hand back two separate instances.
     */
    protected TaxiOnlinePayPresenter createOnlinePayPresenter() {
        return new TaxiOnlinePayPresenter(getActivity(), getArguments());
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in the rootView field because setupListeners later passes it
        // to bindCommonViews; the onViewCreated parameter of the same name shadows this field.
        rootView = inflater.inflate(R.layout.order_fragment_bill_taxi_for_online, null);
        onViewCreated(rootView);
        setupListeners();
        return rootView;
    }

    @Override
    protected void onViewCreated(View rootView) {
        super.onViewCreated(rootView);

        // 支付按钮
        payButton = (TextView) rootView.findViewById(R.id.button_online_pay);

        /** 费用信息 */
        feeList = (LinearLayout) rootView.findViewById(R.id.order_fragment_bill_fee_list);

        // 绑定在线支付或者离线支付时的提示文字
        bindPayBar(rootView);
    }

    private void bindPayBar(View rootView) {
        payIcon = (ImageView) rootView.findViewById(R.id.iv_pay_icon);
        payText = (TextView) rootView.findViewById(R.id.tv_pay_text);
        payBarContainer = (LinearLayout) rootView.findViewById(R.id.ll_pay_bar_container);

        // The presenter may not exist yet while the view is being built; a null presenter gets the
        // online styling, the same as a presenter that reports online payment.
        TaxiOnlinePayPresenter presenter = (TaxiOnlinePayPresenter)getPresenter();
        if (presenter == null || !presenter.isOfflinePay()) {
            payBarContainer.setBackgroundResource(R.color.bill_page_pay_bar_online_bg_color);
            payIcon.setImageResource(R.drawable.icon_pay_online);
            payText.setText(R.string.txt_online_pay);
        } else {
            payBarContainer.setBackgroundResource(R.color.bill_page_pay_bar_offline_bg_color);
            payIcon.setImageResource(R.drawable.icon_pay_offline);
            payText.setText(R.string.txt_offline_pay);
        }
    }

    private ImageView payIcon;
    private TextView payText;
    private LinearLayout payBarContainer;

    private View rootView;

    public void setupListeners() {
        super.bindListeners();
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter is fetched at click time rather than when the listener is created,
                // and a missing presenter makes the click do nothing.
                TaxiOnlinePayPresenter presenter = (TaxiOnlinePayPresenter) getPresenter();
                if (presenter == null) {
                    return;
                }

                // The same isOfflinePay flag that styled the pay bar decides which payment call
                // and which tracking event fire, so the bar and the action follow one flag.
                if (presenter.isOfflinePay()) {
                    presenter.payOffline();
                    OmegaEventTracker.trackOfflinePayConfirmClick();
                } else {
                    presenter.payOnline();
                    OmegaEventTracker.trackOnlinePayConfirmClick();
                }

            }
        });

        bindCommonViews(rootView, getActivity());
    }

    @Override
    protected BaseOrderBillPresenter createPresenter() {
        return createOnlinePayPresenter();
    }

    @Override
    protected PresenterGroup createPresenterGroup() {
        return createOnlinePayPresenter();
    }

    public TextView getPayButton() {
        return payButton;
    }

    // 在线支付按钮
    private TextView payButton;

    public static OnlinePayBillFragment newInstance() {
        return new OnlinePayBillFragment();
    }

    @Override
    public void updateBill(OrderBillInfo orderBillInfo) {
        // A bill without a charge response is ignored entirely: the views keep what they showed
        // and the callback is not told.
        if (orderBillInfo == null || orderBillInfo.getResponse() == null) {
            return;
        }

        NOrderEndChargeResponse orderEndChargeResponse = orderBillInfo.getResponse();

        if (!StringUtils.isEmpty(orderEndChargeResponse.fee_txt)) {
            feeText.setText(orderEndChargeResponse.fee_txt);
            feeText.setVisibility(View.VISIBLE);
        } else {
            feeText.setVisibility(View.GONE);
        }

        showFeeList(orderBillInfo.getOrderId(), orderEndChargeResponse.bill_info, true);

        // The callback only hears about bills that got past the null check above, after the fee
        // views have been refreshed.
        if (callback != null) {
            callback.onBillUpdated();
        }
    }
}
