package com.didi.universal.pay.onecar.view.interfaces;

public interface PayView {
    Object getLastAction();
    void setGoodsListener(com.didi.universal.pay.onecar.view.interfaces.GoodsListener p0);
    void setPayViewListener(com.didi.universal.pay.onecar.view.interfaces.PayViewListener p0);
    void showContent();
    void showError(com.didi.universal.pay.biz.model.ErrorMessage p0);
    void showSuccess();
    void update(com.didi.universal.pay.biz.model.UniversalViewModel p0);
}
