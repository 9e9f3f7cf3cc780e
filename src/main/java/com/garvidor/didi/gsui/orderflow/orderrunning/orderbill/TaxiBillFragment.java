/*
 * Shows the taxi end-of-trip bill with two choices side by side: collecting payment offline or
 * asking for online payment. createContentView inflates the layout and calls onViewCreated, which
 * finds every view and then calls bindListeners. bindListeners passes the rootView field to
 * bindCommonViews, so that field must be set before onViewCreated runs. Both presenter factory
 * overrides create a TaxiOfflinePayPresenter, and each button forwards its click to it. updateBill
 * fills the fee text, fee list, tip, tags, remark and top notice from the charge response, then
 * highlights the fee block the passenger chose and applies the cash-hiding flag.
 */
package com.garvidor.didi.gsui.orderflow.orderrunning.orderbill;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.driver.orderflow.common.net.model.NOrderEndChargeResponse;
import com.didichuxing.driver.sdk.mvp.PresenterGroup;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.broadorder.ordercard.view.WrapLinearLayout;
import com.garvidor.didi.gsui.orderflow.orderrunning.orderbill.data.OrderBillInfo;
import com.garvidor.didi.gsui.orderflow.orderrunning.orderbill.presenter.BaseOrderBillPresenter;
import com.garvidor.didi.gsui.orderflow.orderrunning.orderbill.presenter.TaxiOfflinePayPresenter;
import com.garvidor.didi.util.ScreenUtil;

import java.util.List;

public class TaxiBillFragment extends BillFragment {

    /**
     * Each call returns a fresh presenter built from the host activity and the fragment arguments,
     * so the two factory overrides below yield separate objects.
     */
    protected TaxiOfflinePayPresenter createTaxiPresenter() {
        return new TaxiOfflinePayPresenter(getActivity(), getArguments());
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.order_fragment_bill_taxi, null);

        onViewCreated(rootView);

        return rootView;
    }

    @Override
    protected void onViewCreated(View rootView) {
        super.onViewCreated(rootView);

        offlinePayButton = (TextView) rootView.findViewById(R.id.button_offline_pay);
        onlinePayButton = (TextView) rootView.findViewById(R.id.button_online_pay);

        feeList = (LinearLayout) rootView.findViewById(R.id.order_fragment_bill_fee_list);
        onlineTips = (TextView) rootView.findViewById(R.id.psg_choose_online_tips);
        offlineTips = (TextView) rootView.findViewById(R.id.psg_choose_offline_tips);
        tipRemarkLayout = (LinearLayout) rootView.findViewById(R.id.tip_remark_layout);
        tipText = (TextView) rootView.findViewById(R.id.tv_tip);
        gapView = rootView.findViewById(R.id.gap);
        tipFlowLayout = (WrapLinearLayout) rootView.findViewById(R.id.warpLinearLayout);
        tipRemarkHint = (TextView) rootView.findViewById(R.id.tip_remark_hint_txt);
        onlineFeeLayout = (LinearLayout) rootView.findViewById(R.id.order_fragment_bill_fee_online);
        offlineFeeLayout = (LinearLayout) rootView.findViewById(R.id.order_fragment_bill_fee_offline);
        topTipText = (TextView) rootView.findViewById(R.id.tv_top_tip);

        // Listeners are bound only after all the lookups above, because bindListeners sets click
        // listeners on offlinePayButton and onlinePayButton.
        bindListeners();
    }

    @Override
    protected BaseOrderBillPresenter createPresenter() {
        return createTaxiPresenter();
    }

    @Override
    protected PresenterGroup createPresenterGroup() {
        return createTaxiPresenter();
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        offlinePayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter is looked up on each click; when none is attached the click is
                // dropped.
                TaxiOfflinePayPresenter presenter = (TaxiOfflinePayPresenter) getPresenter();

                if (presenter != null) {
                    presenter.confirmOfflinePay(getActivity());
                }
            }
        });

        onlinePayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same null check as the offline button, but this one leads to payOnline.
                TaxiOfflinePayPresenter presenter = (TaxiOfflinePayPresenter) getPresenter();

                if (presenter != null) {
                    presenter.payOnline();
                }
            }
        });

        bindCommonViews(rootView, getActivity());
    }

    public TextView getOnlinePayButton() {
        return onlinePayButton;
    }

    // 人工收款按钮
    private TextView offlinePayButton;

    // 在线支付按钮
    private TextView onlinePayButton;
    /**
     * Public; its visibility after showTipFee decides whether showTags shows the gap view.
     */
    public TextView tipText;
    private TextView onlineTips;
    private TextView offlineTips;
    private LinearLayout tipRemarkLayout;
    private View gapView;
    private WrapLinearLayout tipFlowLayout;
    private TextView tipRemarkHint;
    private LinearLayout onlineFeeLayout;
    private LinearLayout offlineFeeLayout;
    private TextView topTipText;
    /**
     * Holds the tip amount last found by showTipFee; it stays null until a qualifying entry
     * appears and is not cleared when a later bill has none.
     */
    private String tipFee;
    private View rootView;

    public static TaxiBillFragment newInstance() {
        return new TaxiBillFragment();
    }

    @Override
    public void updateBill(OrderBillInfo orderBillInfo) {

        if (orderBillInfo == null || orderBillInfo.getResponse() == null) {
            return;
        }

        NOrderEndChargeResponse orderEndChargeResponse = orderBillInfo.getResponse();

        // 更新合计费用文案
        if (!StringUtils.isEmpty(orderEndChargeResponse.fee_txt)) {
            feeText.setText(orderEndChargeResponse.fee_txt);
            feeText.setVisibility(View.VISIBLE);
        } else {
            feeText.setVisibility(View.GONE);
        }

        showFeeList(orderBillInfo.getOrderId(), orderEndChargeResponse.bill_info, true);

        // Order matters here: showTipFee must run before showTags, which reads tipText visibility
        // to decide whether the gap between tip and tags shows.
        showTipFee(orderEndChargeResponse.bill_info);
        showTags(orderEndChargeResponse.tagList);
        showRemark(orderEndChargeResponse.tipRemark);

        if (!TextUtils.isEmpty(orderEndChargeResponse.freeze_msg)) {
            topTipText.setText(orderEndChargeResponse.freeze_msg);
            topTipText.setVisibility(View.VISIBLE);
        } else {
            topTipText.setVisibility(View.GONE);
        }

        // The passenger's choice picks which fee block gets the taxi_psg_choose_bg highlight,
        // which tip line shows, and which pair of button texts is used.
        if (orderBillInfo.isPassengerChooseOffline())
        {
            offlineFeeLayout.setBackgroundResource(R.drawable.taxi_psg_choose_bg);
            onlineFeeLayout.setBackgroundResource(R.drawable.taxi_bill_default_bg);

            offlineTips.setVisibility(View.VISIBLE);
            onlineTips.setVisibility(View.GONE);
            offlinePayButton.setText(R.string.taxi_pay_turn_offline_txt);
            onlinePayButton.setText(R.string.taxi_pay_turn_online_txt);

            // Apollo toggle read with a default of false; when enabled the online block is hidden
            // and the offline block gets a 35 dp top margin, otherwise both show with a 10 dp
            // margin.
            boolean hasIntent = ApolloClient.getToggle("driver_hk_taxi_onlinepay_hide", false).isEnabled();
            if (hasIntent) {
                onlineFeeLayout.setVisibility(View.GONE);

                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) offlineFeeLayout.getLayoutParams();
                linearParams.topMargin = ScreenUtil.dpToPx(35.0F);
                offlineFeeLayout.setLayoutParams(linearParams);
            } else {
                onlineFeeLayout.setVisibility(View.VISIBLE);

                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) offlineFeeLayout.getLayoutParams();
                linearParams.topMargin = ScreenUtil.dpToPx(10.0F);
                offlineFeeLayout.setLayoutParams(linearParams);
            }

        } else  {
            offlineTips.setVisibility(View.GONE);
            onlineTips.setVisibility(View.VISIBLE);
            offlinePayButton.setText(R.string.taxi_pay_offline_txt);
            onlinePayButton.setText(R.string.taxi_pay_online_txt);


            offlineFeeLayout.setBackgroundResource(R.drawable.taxi_bill_default_bg);
            onlineFeeLayout.setBackgroundResource(R.drawable.taxi_psg_choose_bg);
        }


        // Applied after the branch above, so a value of 1 hides the offline block whichever option
        // the passenger chose; any other value leaves its visibility as it was.
        if (orderEndChargeResponse.mIsHideCashPay == 1) {
            offlineFeeLayout.setVisibility(View.GONE);
        }

    }

    private void showRemark(String tipRemark) {
        if (!TextUtils.isEmpty(tipRemark)) {
            tipRemarkHint.setVisibility(View.VISIBLE);
            tipRemarkHint.setText(tipRemark);
        } else {
            tipRemarkHint.setVisibility(View.GONE);
        }
    }

    private void showTags(List<String> tagList) {
        // A null or empty list hides the whole tipRemarkLayout, tip line included.
        if (tagList != null && tagList.size() > 0) {
            tipRemarkLayout.setVisibility(View.VISIBLE);
            tipFlowLayout.setVisibility(View.VISIBLE);
            // The gap only shows when the tip line is visible too, separating it from the tag row.
            gapView.setVisibility(tipText.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
            tipFlowLayout.setData(tagList);
        } else {
            tipRemarkLayout.setVisibility(View.GONE);
        }
    }

    private void showTipFee(List<NOrderEndChargeResponse.OrderFeeInfo> billInfo) {
        // With a null list or no matching entry, the tip views and tipFee keep their earlier
        // state.
        if (billInfo != null) {
            for (int i = 0; i < billInfo.size(); i ++) {
                NOrderEndChargeResponse.OrderFeeInfo feeInfo = billInfo.get(i);
                // Only the first entry keyed tip_fee with a non-empty label and an all-digit value
                // is used; for example a value of 20 is shown and stored, while 20.5 is skipped
                // because the dot is not a digit.
                if (feeInfo != null && !StringUtils.isEmpty(feeInfo.fee_label) && "tip_fee".equals(feeInfo.fee_key)
                        && TextUtils.isDigitsOnly(feeInfo.fee_value)) {
                    tipRemarkLayout.setVisibility(View.VISIBLE);
                    tipText.setVisibility(View.VISIBLE);
                    // The formatted tip text is passed through StringUtils.highlight with a fixed
                    // colour before display.
                    tipText.setText(StringUtils.highlight(getString(R.string.taxi_pay_tip_text, feeInfo.fee_value), "#FF6213"));
                    tipFee = feeInfo.fee_value;
                    break;
                }
            }
        }
    }

    public String getTipFee() {
        return tipFee;
    }
}
