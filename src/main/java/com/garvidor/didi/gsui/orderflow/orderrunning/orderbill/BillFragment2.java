package com.garvidor.didi.gsui.orderflow.orderrunning.orderbill;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didichuxing.driver.orderflow.common.net.model.NOrderEndChargeResponse;
import com.didichuxing.driver.sdk.mvp.PresenterGroup;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.orderflow.orderrunning.orderbill.data.OrderBillInfo;
import com.garvidor.didi.gsui.orderflow.orderrunning.orderbill.presenter.BaseOrderBillPresenter;
import com.garvidor.didi.gsui.orderflow.orderrunning.orderbill.presenter.OnlinePayBillPresenter;

/**
 * 普通订单账单页: 费用项可编辑, 确认后结束行程
 */
public class BillFragment2 extends BillFragment {

    private View rootView;
    private TextView confirmButton;

    public static BillFragment2 newInstance() {
        return new BillFragment2();
    }

    protected OnlinePayBillPresenter createOnlinePayPresenter() {
        return new OnlinePayBillPresenter(getActivity(), getArguments());
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.order_fragment_bill_normal, container, false);
        onViewCreated(rootView);
        return rootView;
    }

    @Override
    protected void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
        feeList = (LinearLayout) rootView.findViewById(R.id.order_fragment_bill_fee_list);
        confirmButton = (TextView) rootView.findViewById(R.id.button_online_pay);
        bindListeners();
    }

    @Override
    protected BaseOrderBillPresenter createPresenter() {
        return createOnlinePayPresenter();
    }

    @Override
    protected PresenterGroup createPresenterGroup() {
        return createOnlinePayPresenter();
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseOrderBillPresenter presenter = getPresenter();
                if (presenter != null) {
                    presenter.finishOrder(true);
                }
            }
        });
        bindCommonViews(rootView, getActivity());
    }

    @Override
    public void updateBill(OrderBillInfo orderBillInfo) {
        if (orderBillInfo == null || orderBillInfo.getResponse() == null) {
            return;
        }
        NOrderEndChargeResponse response = orderBillInfo.getResponse();
        if (!StringUtils.isEmpty(response.fee_txt)) {
            feeText.setText(response.fee_txt);
            feeText.setVisibility(View.VISIBLE);
        } else {
            feeText.setVisibility(View.GONE);
        }
        showFeeList(orderBillInfo.getOrderId(), response.bill_info, true);
        // the page is not attached yet when its presenter first hands it the bill
        showFee(orderBillInfo.getTotalFee());
    }

    /**
     * 按钮上显示应收金额
     */
    public void showFee(double fee) {
        if (confirmButton != null) {
            confirmButton.setText(getString(R.string.order_bill_confirm_fee, fee));
        }
    }
}
