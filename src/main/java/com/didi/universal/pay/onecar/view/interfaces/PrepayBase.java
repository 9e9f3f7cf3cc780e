package com.didi.universal.pay.onecar.view.interfaces;

public interface PrepayBase {
    void setActionListener(com.didi.universal.pay.onecar.view.interfaces.PrepayActionListener p0);
    void showContent();
    void showError(com.didi.universal.pay.biz.model.ErrorMessage p0);
    void showSuccess();
    void update(com.didi.universal.pay.biz.model.UniversalViewModel p0);
}
