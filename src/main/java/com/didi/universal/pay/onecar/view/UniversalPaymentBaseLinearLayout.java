package com.didi.universal.pay.onecar.view;

public abstract class UniversalPaymentBaseLinearLayout extends android.widget.LinearLayout {
    public void showLoading(com.didi.universal.pay.biz.ui.IUniversalPayView.Action action, java.lang.String msg) {}
    public void showError(com.didi.universal.pay.biz.model.ErrorMessage message) {}
    public void showSuccess() {}
    public void showContent() {}
    public void update(com.didi.universal.pay.biz.model.UniversalViewModel viewModel) {}
    public void setViewEnabled(boolean isEnabled) {}
    public void setPayActionListener(com.didi.universal.pay.onecar.view.interfaces.PayActionListener payActionListener) {}
    public void setBillListener(com.didi.universal.pay.onecar.view.interfaces.BillListener listener) {}
    public void setGoodsListener(com.didi.universal.pay.onecar.view.interfaces.GoodsListener listener) {}
}
