package com.didi.universal.pay.onecar.view.interfaces;

public interface PayViewListener {
    void onCloseClick();
    void onPayClick();
    void onTrackEvent(java.lang.String p0);
    void onAboveFeeClick(java.lang.String event);
    void onOmegaEvent(java.lang.String event);
    void onMessageClick(java.lang.String event);
    void onPayMethodChecked(int id, boolean checked);
    void onEnterpriseClick(int type, java.lang.String url);
    void onOpenUrl(java.lang.String event);
    void onCouponClick(int coupon, int channel, java.lang.String url);
    void onPayItemJump(java.lang.String p0, java.lang.String p1);
    void onPayItemSelect(java.lang.String p0, boolean p1);
}
