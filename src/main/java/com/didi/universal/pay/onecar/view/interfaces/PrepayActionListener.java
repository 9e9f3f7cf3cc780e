package com.didi.universal.pay.onecar.view.interfaces;

public interface PrepayActionListener {
    void onCloseClick();
    void onGuarantyClick();
    void onGuarantySecondBtnClick();
    void onPayClick();
    void onProtocolClick();
    void onSecondBtnClick();
    void trackEvent(java.lang.String p0);
    void onCreditGuaranteeClick();
    void onPreGuarantyClick();
    void onPayInfoRequest();
    void onAgreementClick();
    void onPayMethodChanged(int id, boolean checked);
    void onGuarantyChanged(int id);
    void onCouponSwitch(int id, int type, java.lang.String url);
    void onOmegaEvent(java.lang.String event);
    void onClose();
    void onEnterprisePay(int id, java.lang.String url);
    void onGuarantyMethodSwitch(java.lang.String p0);
    void onPayMethodJump(java.lang.String p0, java.lang.String p1);
    void onPayMethodSwitch(java.lang.String p0, boolean p1);
}
