package com.didi.universal.pay.onecar.view.interfaces;

public interface PayActionListener {
    void onCloseClick();
    void onPayClick();
    void trackEvent(java.lang.String p0);
    void onOpenUrl(java.lang.String url);
    void onCouponClick(int couponPlanType, int couponType, java.lang.String url);
    void onOmegaEvent(java.lang.String omegaKey);
    void onClose();
    void onEnterprisePayClick(int channelId, java.lang.String url);
    void onPayMethodChanged(int payType, boolean isOpen);
    void onAddPayChannel(java.lang.String p0, java.lang.String p1);
    void onSelectPayChannel(java.lang.String p0, boolean p1);
}
