package com.garvidor.didi.gsui.orderflow.orderrunning.orderbill;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didichuxing.driver.orderflow.common.net.model.NOrderEndChargeResponse;
import com.didichuxing.driver.sdk.mvp.BaseMvpFragment;
import com.didichuxing.driver.sdk.mvp.IView;
import com.didichuxing.driver.sdk.util.DialogStackManager;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.orderflow.orderrunning.orderbill.data.OrderBillInfo;
import com.garvidor.didi.gsui.orderflow.orderrunning.orderbill.presenter.BaseOrderBillPresenter;
import com.garvidor.didi.gsui.orderflow.orderrunning.orderbill.view.EndChargeBillItemView;

import java.util.List;

/**
 * 账单页基类: 合计费用, 费用项列表, 返回按钮; 子类提供布局和 presenter
 */
public abstract class BillFragment extends BaseMvpFragment implements IView {

    /** 合计费用文案 */
    protected TextView feeText;
    /** 费用项列表 */
    protected LinearLayout feeList;
    /** 账单刷新后的通知, 可为空 */
    protected Callback callback;

    public interface Callback {
        void onBillUpdated();
    }

    protected abstract BaseOrderBillPresenter createPresenter();

    public abstract void updateBill(OrderBillInfo orderBillInfo);

    /**
     * 查找公共 View, 子类在 super 之后查找自己的 View
     */
    protected void onViewCreated(View rootView) {
        feeText = (TextView) rootView.findViewById(R.id.order_fragment_bill_fee_txt);
    }

    public BaseOrderBillPresenter getPresenter() {
        return (BaseOrderBillPresenter) presenterGroup;
    }

    public void bindListeners() {
    }

    /**
     * 返回按钮交给 presenter 处理
     */
    protected void bindCommonViews(View rootView, Activity activity) {
        if (rootView == null) {
            return;
        }
        View back = rootView.findViewById(R.id.order_fragment_bill_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseOrderBillPresenter presenter = getPresenter();
                    if (presenter != null) {
                        presenter.handleTitleBarBack();
                    }
                }
            });
        }
    }

    /**
     * 每个费用项一行; 可编辑的费用项修改后刷新支付按钮
     */
    public void showFeeList(String orderId, List<NOrderEndChargeResponse.OrderFeeInfo> feeInfos, boolean editable) {
        if (feeList == null) {
            return;
        }
        feeList.removeAllViews();
        if (feeInfos == null) {
            return;
        }
        for (NOrderEndChargeResponse.OrderFeeInfo feeInfo : feeInfos) {
            if (feeInfo == null) {
                continue;
            }
            EndChargeBillItemView itemView = new EndChargeBillItemView(getActivity());
            itemView.bind(orderId, feeInfo, new EndChargeBillItemView.OnValueChangedListener() {
                @Override
                public void onValueChanged() {
                    BaseOrderBillPresenter presenter = getPresenter();
                    if (presenter != null) {
                        presenter.refreshPayButton();
                    }
                }
            });
            itemView.setEnabled(editable && feeInfo.isReadOnly == 0);
            feeList.addView(itemView);
        }
    }

    public boolean isViewReady() {
        return isAdded() && getView() != null;
    }

    /**
     * 关闭账单页: 账单页叠在服务中页面之上, 移除后回到行程页
     */
    public void close() {
        if (isAdded()) {
            DialogStackManager.getInstance().removeFragment(this);
        }
    }
}
