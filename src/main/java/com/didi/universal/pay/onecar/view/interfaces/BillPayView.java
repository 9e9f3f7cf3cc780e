package com.didi.universal.pay.onecar.view.interfaces;

import com.didi.universal.pay.biz.ui.IUniversalPayView;

/**
 * Pay view for the bill screen; registers the bill, control-click and state listeners and exposes
 * the bill widget and the last window action.
 */
public interface BillPayView extends IUniversalPayView {

    /**
     * 设置事件回调
     *
     * @param listener BillListener
     */
    public void setBillEventListener(BillListener listener);

    /**
     * 设置控件点击事件回调
     *
     * @param listener GoodsListener
     */
    public void setActionListener(GoodsListener listener);

    /**
     * 设置状态回调
     *
     * @param listener PayActionListener
     */
    public void setStateListener(PayActionListener listener);

    //getter

    /**
     * 获取订单信息控件
     *
     * @return BillView
     */
    public BillView getBillView();

    /**
     * 获取当前窗口状态
     *
     * @return Action
     */
    public Action getLastAction();
}
